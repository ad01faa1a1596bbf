/*
 * Builds random two-part Chinese nicknames from a lazily created shared instance.
 */
package com.tencent.mq.common;

import java.util.Random;

/**
 * Random nicknames for new users.
 */
public class NameData {
    private static final String[] FIRST = {"快乐的", "安静的", "勇敢的", "温柔的", "机智的", "可爱的", "阳光的", "淡定的"};
    private static final String[] SECOND = {"小猫", "飞鸟", "星星", "海豚", "熊猫", "柠檬", "蒲公英", "月亮"};
    private static NameData instance;
    private final Random random = new Random();

    public static NameData getInstance() {
        if (instance == null) {
            instance = new NameData();
        }
        return instance;
    }

    /**
     * Eight words times eight gives 64 possible names, so repeats are possible.
     */
    public String getRandomName() {
        return FIRST[random.nextInt(FIRST.length)] + SECOND[random.nextInt(SECOND.length)];
    }
}
