/*
 * BusEvent carrying a success flag, a category from the nested enum, or both. Each constructor
 * sets only the fields it is given, so the other keeps its default of false or null.
 */
package com.dalvoza.star.bus.event;

import com.dalvoza.star.bus.BusEvent;

public class PetEvent extends BusEvent {

    public boolean isSuccess;
    public EventTypeEnum type;

    /**
     * type remains null with this constructor.
     */
    public PetEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public PetEvent(EventTypeEnum type) {
        this.type = type;
    }

    public PetEvent(boolean isSuccess,EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    /**
     * Every constant is built with the label-only constructor, so getCode returns 0 for all of
     * them and only the label differs.
     */
    public enum EventTypeEnum{

        Pet_Ad_Task("宠物广告任务"),
        Dynamic_Update_Success("动态更新(发布、删除)成功"),
        Pet_Recharge_Gold_Success("充值金币成功"),
        Pet_Merge_Suit_Success("套装合成成功、使用成功"),
        Dynamic_Give_Success("动态更新(赠送)成功"),
        Digital_Show_PutOn("数字秀穿上或脱下");


        private String name;
        private int code;

        EventTypeEnum(String name){
            this.name = name;
        }

        EventTypeEnum(String name, int code){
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
