/*
 * Bus event that carries a success flag, an EventTypeEnum category, or both, as public mutable
 * fields. The constructor used decides which fields mean anything. The one-argument forms leave
 * the other field at its default, false for isSuccess or null for type, so receivers should check
 * type for null before switching on it.
 */
package com.dalvoza.pet.bus.event;

import com.dalvoza.pet.bus.BusEvent;

public class PetEvent extends BusEvent {

    public boolean isSuccess;
    public EventTypeEnum type;

    public PetEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * isSuccess stays false here, so a receiver cannot tell a failure from an event that never set
     * the flag.
     */
    public PetEvent(EventTypeEnum type) {
        this.type = type;
    }


    public PetEvent(boolean isSuccess, EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public enum EventTypeEnum {

        Pet_Ad_Task("宠物广告任务"),
        Dynamic_Update_Success("动态更新(发布、删除)成功"),
        Pet_Recharge_Gold_Success("充值金币成功"),
        Pet_Merge_Suit_Success("套装合成成功、使用成功"),
        Dynamic_Give_Success("动态更新(赠送)成功"),
        Digital_Show_PutOn("数字秀穿上或脱下");


        private String name;
        /**
         * Every constant is built with the one-argument constructor, so code stays 0 and getCode
         * returns 0 for all of them.
         */
        private int code;

        EventTypeEnum(String name) {
            this.name = name;
        }

        /**
         * No constant calls this two-argument constructor.
         */
        EventTypeEnum(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
