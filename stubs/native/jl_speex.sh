#!/bin/bash
# Builds the stand-in for the vendor's libjl_speex.so (jl_speex.c beside it, over Debian's libspeex-dev) into $1.
set -euo pipefail
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$1/libjl_speex.so" "$(dirname "$0")/jl_speex.c" -lspeex -lpthread
