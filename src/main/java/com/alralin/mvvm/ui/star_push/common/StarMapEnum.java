/*
 * Pairs each evaluation type code with its display label in a nested enum, read back through
 * getTypeName and getType. Codes are sparse, grouped in ranges 1–16, 31–36, 121, 131–138, 140–142,
 * 150–153 and 201, and each constant's name suffix equals its code.
 */
package com.alralin.mvvm.ui.star_push.common;

public class StarMapEnum {

    public static enum EvaluateType {
        Evaluate1("视频播放量",1),
        Evaluate2("视频转赞评总量",2),
        Evaluate3("视频效果",3),
        Evaluate4("视频转化量",4),
        Evaluate5("视频有效播放量",5),
        Evaluate6("线索数量",6),
        Evaluate7("销售量",7),
        Evaluate8("组件点击",8),
        Evaluate9("组件展示",9),
        Evaluate10("下载数量",10),
        Evaluate11("有效线索数量",11),
        Evaluate12("有效销售额",12),
        Evaluate13("广告分成",13),
        Evaluate14("团购券核销量",14),
        /**
         * Shares its label with Evaluate13, so a lookup by label alone cannot tell codes 13 and 15
         * apart.
         */
        Evaluate15("广告分成",15),
        Evaluate16("一口价招募模式",16),
        Evaluate31("引流到站-组件点击",31),
        Evaluate32("引流到站-APP唤起",32),
        Evaluate33("注册量",33),
        Evaluate34("首单转化量",34),
        Evaluate35("预约量",35),
        Evaluate36("付费量",36),
        Evaluate121("按分成付费-游戏cps",121),
        Evaluate131("小程序直播推广计划",131),
        Evaluate132("按安装付费-游戏发行人",132),
        Evaluate133("按激活付费-游戏发行人",133),
        Evaluate134("按播放量付费-游戏发行人",134),
        Evaluate135("按播放量付费-游戏发行人v2",135),
        Evaluate136("按安装付费-游戏发行人v2",136),
        Evaluate137("按激活付费-游戏发行人v2",137),
        Evaluate138("按预约付费-游戏发行人v2",138),

        Evaluate140("按安装付费-授权挂载",140),
        Evaluate141("按激活付费-授权挂载",141),
        Evaluate142("按线索付费-授权挂载",142),

        Evaluate201("客户自定义",201),
        Evaluate150("按播放量付费-好物测评",150),
        Evaluate151("组件点击量-好物测评",151),
        Evaluate152("自然播放量",152),
        Evaluate153("自然流量的激活",153),
        ;


        private String typeName;
        private int type;

        /**
         * No constant uses the one-argument constructors, which would leave type at 0 or typeName
         * null.
         */
        EvaluateType(String typeName) {
            this.typeName = typeName;
        }

        EvaluateType(int type) {
            this.type = type;
        }

        EvaluateType(String typeName,int type) {
            this.typeName = typeName;
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Returns the stored code, not the ordinal: Evaluate31.getType() is 31 while its ordinal
         * is 16.
         */
        public int getType() {
            return type;
        }
    }
}
