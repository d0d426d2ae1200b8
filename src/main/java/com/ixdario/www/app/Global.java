/*
 * Holds one mutable static setting: the voice-recording length limit in seconds.
 */
package com.ixdario.www.app;

public class Global {

    /**
     * 录音时长最大为 30秒
     */
    public static int RecordVoiceTimeLength=30;


}
