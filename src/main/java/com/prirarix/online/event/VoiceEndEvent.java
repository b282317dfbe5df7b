package com.prirarix.online.event;

import event.BaseEvent;

/**
 * 语音播放结束
 */
public class VoiceEndEvent extends BaseEvent {

}
