package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's SpeechError (parameter type only). */
public class SpeechError extends Exception {
}
