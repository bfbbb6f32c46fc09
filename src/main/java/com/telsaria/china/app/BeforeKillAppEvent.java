package com.telsaria.china.app;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Published on the bus just before the app kills its own process.
 */
public class BeforeKillAppEvent extends BaseMessage {
}
