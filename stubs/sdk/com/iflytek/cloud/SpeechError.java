// Stands in for iFlytek MSC's SpeechError (parameter type only).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
