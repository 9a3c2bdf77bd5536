/*
 * Stand-in for the vendor's native audio library libjlaudio.so, which can't be had. It serves the
 * natives of com.jieli.audio: JL_Crypto.getCrc16 is a real CRC-16 (CRC-16/XMODEM: polynomial
 * 0x1021, start 0); JL_MidiDecode.midiToWav writes a 16-bit mono WAV as long as the MIDI's notes,
 * a plain sine tone per note (the synthesiser's info file is not read); JL_SydFormat.filesToSydData
 * packs the files into one file: a count, then per file its name length, name, size and bytes
 * (all numbers little-endian: count and size 4 bytes, name length 2). Results: 0 done, 1 failed.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned short crc16(const unsigned char *p, int n) {
    unsigned short crc = 0;
    for (int i = 0; i < n; i++) {
        crc ^= (unsigned short) (p[i] << 8);
        for (int b = 0; b < 8; b++) crc = (crc & 0x8000) ? (unsigned short) ((crc << 1) ^ 0x1021) : (unsigned short) (crc << 1);
    }
    return crc;
}

JNIEXPORT jint JNICALL Java_com_jieli_audio_base_JL_1Crypto_getCrc16(JNIEnv *env, jclass cls, jbyteArray data, jint length) {
    if (data == NULL) return 0;
    jsize n = (*env)->GetArrayLength(env, data);
    if (length < 0 || length > n) length = n;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jint crc = crc16((const unsigned char *) bytes, length);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return crc;
}

static unsigned char *read_all(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = malloc(*size > 0 ? *size : 1);
    if (buf != NULL && fread(buf, 1, *size, f) != (size_t) *size) { free(buf); buf = NULL; }
    fclose(f);
    return buf;
}

/* ---- MIDI to WAV ---- */

typedef struct { long tick; long value; int key; } Event;  /* note: value = end tick; tempo: us per quarter */
typedef struct { Event *e; int n, cap; } Events;

static void add(Events *l, long tick, long value, int key) {
    if (l->n == l->cap) { l->cap = l->cap ? l->cap * 2 : 64; l->e = realloc(l->e, l->cap * sizeof(Event)); }
    l->e[l->n++] = (Event) {tick, value, key};
}

static int by_tick(const void *a, const void *b) {
    long d = ((const Event *) a)->tick - ((const Event *) b)->tick;
    return d < 0 ? -1 : d > 0;
}

static long vlq(const unsigned char *p, long end, long *i) {
    long v = 0;
    while (*i < end) { unsigned char c = p[(*i)++]; v = (v << 7) | (c & 0x7f); if (!(c & 0x80)) break; }
    return v;
}

static long be(const unsigned char *p, int n) { long v = 0; for (int i = 0; i < n; i++) v = (v << 8) | p[i]; return v; }

/* Reads the notes and tempo changes of a Standard MIDI File; 0 when it is not one. */
static int parse_midi(const unsigned char *m, long size, Events *notes, Events *tempos, int *division) {
    if (size < 14 || memcmp(m, "MThd", 4) != 0) return 0;
    int tracks = (int) be(m + 10, 2);
    *division = (int) be(m + 12, 2);
    long pos = 8 + be(m + 4, 4);
    for (int t = 0; t < tracks && pos + 8 <= size; t++) {
        long len = be(m + pos + 4, 4), i = pos + 8, end = pos + 8 + len, tick = 0;
        if (memcmp(m + pos, "MTrk", 4) != 0 || end > size) return 0;
        long start[16][128];
        for (int c = 0; c < 16; c++) for (int k = 0; k < 128; k++) start[c][k] = -1;
        unsigned char status = 0;
        while (i < end) {
            tick += vlq(m, end, &i);
            if (i >= end) break;
            if (m[i] & 0x80) status = m[i++];
            if (i >= end) break;
            if (status == 0xFF) {
                int type = m[i++];
                long n = vlq(m, end, &i);
                if (type == 0x51 && n == 3 && i + 3 <= end) add(tempos, tick, be(m + i, 3), 0);
                i += n;
            } else if (status == 0xF0 || status == 0xF7) {
                i += vlq(m, end, &i);
            } else if (status & 0x80) {
                int kind = status & 0xF0, c = status & 0x0F, n = (kind == 0xC0 || kind == 0xD0) ? 1 : 2;
                if (i + n > end) break;
                int key = m[i] & 0x7F;
                if (kind == 0x90 && (m[i + 1] & 0x7F) > 0) {
                    start[c][key] = tick;
                } else if ((kind == 0x80 || kind == 0x90) && start[c][key] >= 0) {
                    add(notes, start[c][key], tick, key);
                    start[c][key] = -1;
                }
                i += n;
            } else {
                break;
            }
        }
        pos = end;
    }
    return *division != 0;
}

/* Seconds at a tick, through the tempo changes (sorted by tick; 120 bpm before the first). */
static double seconds(long tick, const Events *tempos, int division) {
    if (division & 0x8000) return tick / (double) (-(signed char) (division >> 8) * (division & 0xFF));
    double s = 0;
    long at = 0, us = 500000;
    for (int i = 0; i < tempos->n && tempos->e[i].tick < tick; i++) {
        s += (tempos->e[i].tick - at) * (double) us / division / 1e6;
        at = tempos->e[i].tick;
        us = tempos->e[i].value;
    }
    return s + (tick - at) * (double) us / division / 1e6;
}

static void le(FILE *f, unsigned long v, int n) { for (int i = 0; i < n; i++) fputc((int) ((v >> (8 * i)) & 0xFF), f); }

static int midi_to_wav(const char *midiPath, const char *wavPath, int rate) {
    long size;
    unsigned char *m = read_all(midiPath, &size);
    if (m == NULL || rate <= 0) { free(m); return 1; }
    Events notes = {0}, tempos = {0};
    int division = 0, ok = parse_midi(m, size, &notes, &tempos, &division);
    free(m);
    FILE *f = ok ? fopen(wavPath, "wb") : NULL;
    if (f != NULL) {
        qsort(tempos.e, tempos.n, sizeof(Event), by_tick);
        double last = 0;
        for (int i = 0; i < notes.n; i++) { double e = seconds(notes.e[i].value, &tempos, division); if (e > last) last = e; }
        long count = (long) (last * rate + 0.5);
        float *mix = calloc(count > 0 ? count : 1, sizeof(float));
        for (int i = 0; i < notes.n && mix != NULL; i++) {
            long from = (long) (seconds(notes.e[i].tick, &tempos, division) * rate + 0.5);
            long to = (long) (seconds(notes.e[i].value, &tempos, division) * rate + 0.5);
            double hz = 440.0 * pow(2.0, (notes.e[i].key - 69) / 12.0);
            for (long s = from; s < to && s < count; s++) mix[s] += (float) (0.25 * sin(2 * M_PI * hz * (s - from) / rate));
        }
        fwrite("RIFF", 1, 4, f); le(f, 36 + count * 2, 4); fwrite("WAVEfmt ", 1, 8, f);
        le(f, 16, 4); le(f, 1, 2); le(f, 1, 2); le(f, rate, 4); le(f, rate * 2, 4); le(f, 2, 2); le(f, 16, 2);
        fwrite("data", 1, 4, f); le(f, count * 2, 4);
        for (long s = 0; s < count && mix != NULL; s++) {
            float v = mix[s] > 1 ? 1 : mix[s] < -1 ? -1 : mix[s];
            le(f, (unsigned long) (unsigned short) (short) (v * 32767), 2);
        }
        ok = mix != NULL && fclose(f) == 0;
        free(mix);
    } else {
        ok = 0;
    }
    free(notes.e);
    free(tempos.e);
    return ok ? 0 : 1;
}

JNIEXPORT jint JNICALL Java_com_jieli_audio_midi_1decode_JL_1MidiDecode_midiToWav(JNIEnv *env, jobject obj, jstring midiPath,
        jstring wavPath, jint rate, jstring infoPath) {
    if (midiPath == NULL || wavPath == NULL) return 1;
    const char *in = (*env)->GetStringUTFChars(env, midiPath, NULL), *out = (*env)->GetStringUTFChars(env, wavPath, NULL);
    int ret = midi_to_wav(in, out, rate);
    (*env)->ReleaseStringUTFChars(env, midiPath, in);
    (*env)->ReleaseStringUTFChars(env, wavPath, out);
    return ret;
}

/* ---- files to SYD ---- */

JNIEXPORT jint JNICALL Java_com_jieli_audio_syd_1format_JL_1SydFormat_filesToSydData(JNIEnv *env, jobject obj, jstring outPath,
        jobjectArray files) {
    if (outPath == NULL || files == NULL) return 1;
    const char *out = (*env)->GetStringUTFChars(env, outPath, NULL);
    FILE *f = fopen(out, "wb");
    jsize count = (*env)->GetArrayLength(env, files);
    int ok = f != NULL;
    if (ok) le(f, (unsigned long) count, 4);
    for (jsize i = 0; i < count && ok; i++) {
        jstring js = (*env)->GetObjectArrayElement(env, files, i);
        const char *path = js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL;
        long size;
        unsigned char *data = path ? read_all(path, &size) : NULL;
        if (data != NULL) {
            const char *name = strrchr(path, '/') ? strrchr(path, '/') + 1 : path;
            le(f, strlen(name), 2);
            fwrite(name, 1, strlen(name), f);
            le(f, (unsigned long) size, 4);
            ok = fwrite(data, 1, size, f) == (size_t) size;
            free(data);
        } else {
            ok = 0;
        }
        if (path) (*env)->ReleaseStringUTFChars(env, js, path);
    }
    if (f != NULL && fclose(f) != 0) ok = 0;
    if (!ok && f != NULL) remove(out);
    (*env)->ReleaseStringUTFChars(env, outPath, out);
    return ok ? 0 : 1;
}

/* The modules hold no state. */
JNIEXPORT jint JNICALL Java_com_jieli_audio_base_JL_1Crypto_jniModuleInitialize(JNIEnv *env, jobject obj) { return 0; }
JNIEXPORT void JNICALL Java_com_jieli_audio_base_JL_1Crypto_jniModuleFinalize(JNIEnv *env, jobject obj) {}
JNIEXPORT jint JNICALL Java_com_jieli_audio_midi_1decode_JL_1MidiDecode_jniModuleInitialize(JNIEnv *env, jobject obj) { return 0; }
JNIEXPORT void JNICALL Java_com_jieli_audio_midi_1decode_JL_1MidiDecode_jniModuleFinalize(JNIEnv *env, jobject obj) {}
JNIEXPORT jint JNICALL Java_com_jieli_audio_syd_1format_JL_1SydFormat_jniModuleInitialize(JNIEnv *env, jobject obj) { return 0; }
JNIEXPORT void JNICALL Java_com_jieli_audio_syd_1format_JL_1SydFormat_jniModuleFinalize(JNIEnv *env, jobject obj) {}
