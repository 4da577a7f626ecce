/*
 * An empty class holding no state; only its type can tell instances apart.
 */
package com.elrovo.supershiper.bean.mqttbean;

public class RewardNotice {
}
