package com.alralin.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A drama the user watched, saved on the device. Fields follow the content SDK's DPDrama.
 */
@Entity
public class Db4History {
    @Id
    public Long id;
    public long dId;
    public String title;
    public String image;
    public int status;
    public int total;
    public int current;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;

    @Generated
    public Db4History(Long id, long dId, String title, String image, int status, int total, int current, String type, String desc, String scriptName, String scriptAuthor, long createTime) {
        this.id = id;
        this.dId = dId;
        this.title = title;
        this.image = image;
        this.status = status;
        this.total = total;
        this.current = current;
        this.type = type;
        this.desc = desc;
        this.scriptName = scriptName;
        this.scriptAuthor = scriptAuthor;
        this.createTime = createTime;
    }

    @Generated
    public Db4History() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return this.current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScriptName() {
        return this.scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getScriptAuthor() {
        return this.scriptAuthor;
    }

    public void setScriptAuthor(String scriptAuthor) {
        this.scriptAuthor = scriptAuthor;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
