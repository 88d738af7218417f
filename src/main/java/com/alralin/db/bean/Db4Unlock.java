package com.alralin.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * Unlock state of one episode; dId holds the episode id.
 */
@Entity
public class Db4Unlock {
    @Id
    public Long id;
    public long dId;
    public int unlock;

    @Generated
    public Db4Unlock(Long id, long dId, int unlock) {
        this.id = id;
        this.dId = dId;
        this.unlock = unlock;
    }

    @Generated
    public Db4Unlock() {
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

    public int getUnlock() {
        return this.unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

}
