/*
 * Stand-in for the vendor's native library libjl_speex.so, the JNI side of
 * com.jieli.jlspeex.SpeexManager, written over Debian's Speex codec (libspeex).
 * PCM: 16 kHz, 16-bit, mono, host byte order. Speex: wideband at the codec's default quality
 * (constant bit rate), each frame byte-aligned and of one size, written back to back.
 * File calls return 1 when done, -1 when a file cannot be opened.
 * The stream: saveAudioSteam queues bytes; decodeAudioStream(1) blocks, decoding whole frames
 * into onDecodeStreamReceive(1, pcm), until decodeAudioStream(0) comes from another thread.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

static jmethodID onReceive;
static int frameSize;  /* samples per frame */
static int frameBytes; /* bytes per encoded frame */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t fed = PTHREAD_COND_INITIALIZER;
static int streamState;
static char *queued;
static size_t queuedLen;

JNIEXPORT jboolean JNICALL Java_com_jieli_jlspeex_SpeexManager_initNativeID(JNIEnv *env, jobject self) {
    onReceive = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "onDecodeStreamReceive", "(I[B)V");
    if (!onReceive) return JNI_FALSE;
    void *enc = speex_encoder_init(&speex_wb_mode); /* one silent frame tells the frame's size */
    SpeexBits bits;
    speex_bits_init(&bits);
    speex_encoder_ctl(enc, SPEEX_GET_FRAME_SIZE, &frameSize);
    spx_int16_t silence[frameSize];
    memset(silence, 0, sizeof silence);
    speex_encode_int(enc, silence, &bits);
    frameBytes = speex_bits_nbytes(&bits);
    speex_bits_destroy(&bits);
    speex_encoder_destroy(enc);
    return JNI_TRUE;
}

static int openBoth(JNIEnv *env, jstring in, jstring out, FILE **fi, FILE **fo) {
    const char *i = (*env)->GetStringUTFChars(env, in, NULL), *o = (*env)->GetStringUTFChars(env, out, NULL);
    *fi = fopen(i, "rb");
    *fo = *fi ? fopen(o, "wb") : NULL;
    if (*fi && !*fo) fclose(*fi);
    (*env)->ReleaseStringUTFChars(env, in, i);
    (*env)->ReleaseStringUTFChars(env, out, o);
    return *fo != NULL;
}

JNIEXPORT jint JNICALL Java_com_jieli_jlspeex_SpeexManager_encodeAudioFile(JNIEnv *env, jobject self, jstring in, jstring out) {
    FILE *fi, *fo;
    if (!openBoth(env, in, out, &fi, &fo)) return -1;
    void *enc = speex_encoder_init(&speex_wb_mode);
    SpeexBits bits;
    speex_bits_init(&bits);
    spx_int16_t pcm[frameSize];
    char frame[frameBytes];
    size_t n;
    while ((n = fread(pcm, sizeof *pcm, frameSize, fi)) > 0) {
        memset(pcm + n, 0, (frameSize - n) * sizeof *pcm); /* the last frame is filled with silence */
        speex_bits_reset(&bits);
        speex_encode_int(enc, pcm, &bits);
        fwrite(frame, 1, speex_bits_write(&bits, frame, frameBytes), fo);
    }
    speex_bits_destroy(&bits);
    speex_encoder_destroy(enc);
    fclose(fi);
    fclose(fo);
    return 1;
}

/* decodes the whole frames of data into pcm (frames * frameSize samples) */
static void decodeFrames(void *dec, SpeexBits *bits, char *data, size_t frames, spx_int16_t *pcm) {
    for (size_t f = 0; f < frames; f++) {
        speex_bits_read_from(bits, data + f * frameBytes, frameBytes);
        speex_decode_int(dec, bits, pcm + f * frameSize);
    }
}

JNIEXPORT jint JNICALL Java_com_jieli_jlspeex_SpeexManager_decodeAudioFile(JNIEnv *env, jobject self, jstring in, jstring out) {
    FILE *fi, *fo;
    if (!openBoth(env, in, out, &fi, &fo)) return -1;
    void *dec = speex_decoder_init(&speex_wb_mode);
    SpeexBits bits;
    speex_bits_init(&bits);
    spx_int16_t pcm[frameSize];
    char frame[frameBytes];
    while (fread(frame, frameBytes, 1, fi) == 1) {
        decodeFrames(dec, &bits, frame, 1, pcm);
        fwrite(pcm, sizeof *pcm, frameSize, fo);
    }
    speex_bits_destroy(&bits);
    speex_decoder_destroy(dec);
    fclose(fi);
    fclose(fo);
    return 1;
}

JNIEXPORT void JNICALL Java_com_jieli_jlspeex_SpeexManager_saveAudioSteam(JNIEnv *env, jobject self, jbyteArray bytes) {
    jsize len = (*env)->GetArrayLength(env, bytes);
    pthread_mutex_lock(&lock);
    queued = realloc(queued, queuedLen + len);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) queued + queuedLen);
    queuedLen += len;
    pthread_cond_broadcast(&fed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_jieli_jlspeex_SpeexManager_getDecodeStreamState(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    int state = streamState;
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT void JNICALL Java_com_jieli_jlspeex_SpeexManager_decodeAudioStream(JNIEnv *env, jobject self, jint state) {
    pthread_mutex_lock(&lock);
    streamState = state;
    pthread_cond_broadcast(&fed);
    if (state == 1) {
        void *dec = speex_decoder_init(&speex_wb_mode);
        SpeexBits bits;
        speex_bits_init(&bits);
        while (streamState == 1) {
            size_t frames = queuedLen / frameBytes, taken = frames * frameBytes;
            if (!frames) {
                pthread_cond_wait(&fed, &lock);
                continue;
            }
            char *data = malloc(taken);
            memcpy(data, queued, taken);
            queuedLen -= taken;
            memmove(queued, queued + taken, queuedLen);
            pthread_mutex_unlock(&lock);
            spx_int16_t *pcm = malloc(frames * frameSize * sizeof *pcm);
            decodeFrames(dec, &bits, data, frames, pcm);
            jbyteArray out = (*env)->NewByteArray(env, frames * frameSize * sizeof *pcm);
            (*env)->SetByteArrayRegion(env, out, 0, frames * frameSize * sizeof *pcm, (jbyte *) pcm);
            (*env)->CallVoidMethod(env, self, onReceive, 1, out);
            (*env)->DeleteLocalRef(env, out);
            free(pcm);
            free(data);
            pthread_mutex_lock(&lock);
        }
        queuedLen = 0; /* what is left of the session goes with it */
        speex_bits_destroy(&bits);
        speex_decoder_destroy(dec);
    }
    pthread_mutex_unlock(&lock);
}
