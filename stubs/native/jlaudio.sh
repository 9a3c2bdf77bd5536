#!/bin/bash
# Builds the stand-in for the vendor's native library jlaudio (stubs/native/jlaudio.c) into $1/libjlaudio.so.
set -euo pipefail
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$1/libjlaudio.so" "$(dirname "$0")/jlaudio.c" -lm
