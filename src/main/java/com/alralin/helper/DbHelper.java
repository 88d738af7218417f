/*
 * Persists three tables in a local greenDAO SQLite file, db_device.db: favourites (Db4Collect),
 * watch history (Db4History) and per-episode unlock values (Db4Unlock). Callers take the shared
 * instance from getInstance and must call setContext before any data method, because that call
 * opens the database and creates the DaoSession those methods use. The public methods convert
 * between the player's DPDrama objects and the entity rows, and the private methods below run the
 * raw queries. Saves go through a transactional lookup by dId and then either insert or update, so
 * saving an id that already has a row rewrites that row.
 */
package com.alralin.helper;

import android.content.Context;

import com.bytedance.sdk.dp.DPDrama;
import com.alralin.db.DaoMaster;
import com.alralin.db.DaoSession;
import com.alralin.db.Db4CollectDao;
import com.alralin.db.Db4HistoryDao;
import com.alralin.db.Db4UnlockDao;
import com.alralin.db.bean.Db4Collect;
import com.alralin.db.bean.Db4History;
import com.alralin.db.bean.Db4Unlock;
import com.alralin.db.helper.OpenHelper;
import com.alralin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DbHelper {
    private static final String TAG = "DbHelper";
    private static DbHelper instance;
    /**
     * Stored by setContext; deleteSql reopens the database file with it.
     */
    private Context mContext;
    /**
     * Null until setContext runs, and every query and save below goes through it.
     */
    private DaoSession mDaoSession;

    private DbHelper() {

    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
        // Calling this again replaces mDaoSession with a session on a newly opened helper.
        setupDataBase(context);
    }

    public static DbHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    private void setupDataBase(Context context) {
        // The file name must match the one in deleteSql, which opens its own helper on the same
        // file.
        OpenHelper helper = new OpenHelper(context, "db_device.db");
        Database database = helper.getWritableDb();
        mDaoSession = new DaoMaster(database).newSession();
    }

    /**
     * Empties all three tables by dropping and recreating them through a separate DaoMaster. It
     * needs setContext first, since it uses mContext.
     */
    public void deleteSql() {
        LogUtils.d("by jdoe. deleteSql begin.");
        OpenHelper helper = new OpenHelper(mContext, "db_device.db");
        Database database = helper.getWritableDb();
        DaoMaster master = new DaoMaster(database);
        // The true flags make the drop use IF EXISTS and the create use IF NOT EXISTS, so a
        // missing table does not make either step fail.
        DaoMaster.dropAllTables(master.getDatabase(),true);
        DaoMaster.createAllTables(master.getDatabase(), true);
        LogUtils.d("by jdoe. deleteSql end.");
    }

    private void insertCollect(Db4Collect db) {
        mDaoSession.insert(db);
    }

    private void deleteCollect(Db4Collect db) {
        mDaoSession.delete(db);
    }

    private void deleteAllCollect() {
        // Deletes every row with one SQL statement, while entities already loaded stay in the
        // session's cache.
        mDaoSession.getDb4CollectDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateCollect(Db4Collect db) {
        mDaoSession.update(db);
    }

    private List<Db4Collect> getAllCollect() {
        return mDaoSession.getDb4CollectDao().queryBuilder().build().list();
    }

    private Db4Collect getCollectByDid(Long did) {
        // unique() returns null when no row matches and throws when more than one does, so dId is
        // expected to be unique in this table.
        return mDaoSession.getDb4CollectDao().queryBuilder().where(Db4CollectDao.Properties.DId.eq(did)).build().unique();
    }

    private List<Db4Collect> getCollectWithinLastWeek(Long timestamp) {
        // Keeps rows whose createTime is at or after the cutoff, ordered newest first.
        return mDaoSession.getDb4CollectDao().queryBuilder().where(Db4CollectDao.Properties.CreateTime.ge(timestamp)).orderDesc(Db4CollectDao.Properties.CreateTime).build().list();
    }

    private void insertOrUpdateCollect(Db4Collect db) {
        // The lookup and the write run in one transaction, so they are committed together.
        mDaoSession.runInTx(() -> {
            try {
                Db4Collect dbTmp = getCollectByDid(db.dId);
                // A stored row whose dId is zero or negative counts as absent, so a new row is
                // inserted instead of updating that one.
                if (dbTmp == null || dbTmp.dId <= 0L) {
                    insertCollect(db);
                } else {
                    // Copying onto the loaded entity keeps its primary key, so update rewrites the
                    // existing row rather than adding a new one.
                    dbTmp.dId = db.dId;
                    dbTmp.title = db.title;
                    dbTmp.image = db.image;
                    dbTmp.status = db.status;
                    dbTmp.total = db.total;
                    dbTmp.current = db.current;
                    dbTmp.type = db.type;
                    dbTmp.desc = db.desc;
                    dbTmp.scriptName = db.scriptName;
                    dbTmp.scriptAuthor = db.scriptAuthor;
                    dbTmp.createTime = db.createTime;
                    updateCollect(dbTmp);
                }
            } catch (Exception ex) {
                // Errors are caught inside the transaction body, so runInTx completes normally and
                // the caller is not told of the failure.
                ex.printStackTrace();
            }
        });
    }

    private void insertHistory(Db4History db) {
        mDaoSession.insert(db);
    }

    private void deleteHistory(Db4History db) {
        mDaoSession.delete(db);
    }

    private void deleteAllHistory() {
        mDaoSession.getDb4HistoryDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateHistory(Db4History db) {
        mDaoSession.update(db);
    }

    private List<Db4History> getAllHistory() {
        return mDaoSession.getDb4HistoryDao().queryBuilder().build().list();
    }

    private Db4History getHistoryByDid(Long did) {
        return mDaoSession.getDb4HistoryDao().queryBuilder().where(Db4HistoryDao.Properties.DId.eq(did)).build().unique();
    }

    private List<Db4History> getHistoryWithinLastWeek(Long timestamp) {
        return mDaoSession.getDb4HistoryDao().queryBuilder().where(Db4HistoryDao.Properties.CreateTime.ge(timestamp)).orderDesc(Db4HistoryDao.Properties.CreateTime).build().list();
    }

    private void insertOrUpdateHistory(Db4History db) {
        mDaoSession.runInTx(() -> {
            try {
                Db4History dbTmp = getHistoryByDid(db.dId);
                if (dbTmp == null || dbTmp.dId <= 0L) {
                    insertHistory(db);
                } else {
                    dbTmp.dId = db.dId;
                    dbTmp.title = db.title;
                    dbTmp.image = db.image;
                    dbTmp.status = db.status;
                    dbTmp.total = db.total;
                    dbTmp.current = db.current;
                    dbTmp.type = db.type;
                    dbTmp.desc = db.desc;
                    dbTmp.scriptName = db.scriptName;
                    dbTmp.scriptAuthor = db.scriptAuthor;
                    dbTmp.createTime = db.createTime;
                    updateHistory(dbTmp);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    // 单集解锁状态表操作
    private void insertUnlock(Db4Unlock db) {
        mDaoSession.insert(db);
    }

    private void deleteUnlock(Db4Unlock db) {
        mDaoSession.delete(db);
    }

    private void deleteAllDb4Unlock() {
        mDaoSession.getDb4UnlockDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateUnlock(Db4Unlock db) {
        mDaoSession.update(db);
    }

    private List<Db4Unlock> getAllUnlock() {
        return mDaoSession.getDb4UnlockDao().queryBuilder().build().list();
    }

    private Db4Unlock getDbUnlockByDid(Long did) {
        return mDaoSession.getDb4UnlockDao().queryBuilder().where(Db4UnlockDao.Properties.DId.eq(did)).build().unique();
    }

    private void insertOrUpdateUnlock(Db4Unlock db) {
        mDaoSession.runInTx(() -> {
            try {
                Db4Unlock dbTmp = getDbUnlockByDid(db.dId);
                if (dbTmp == null || dbTmp.dId <= 0L) {
                    insertUnlock(db);
                } else {
                    dbTmp.dId = db.dId;
                    // Only the unlock value changes; dId is the lookup key and already holds the
                    // same value.
                    dbTmp.unlock = db.unlock;
                    updateUnlock(dbTmp);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public ArrayList<DPDrama> getLastWeekHistory() {
        ArrayList<DPDrama> dramaList = new ArrayList<>();
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, which is one week. With a clock of
        // 1,700,000,000,000 the cutoff is 1,699,395,200,000.
        List<Db4History> list = getHistoryWithinLastWeek(System.currentTimeMillis()-604800000L);
        // The null check turns a null query result into an empty list, so this method never
        // returns null.
        for(int i=0;list!=null && i<list.size();i++) {
            Db4History history = list.get(i);
            DPDrama drama = new DPDrama();
            drama.id = history.dId;
            drama.title = history.title;
            drama.coverImage = history.image;
            drama.status = history.status;
            drama.total = history.total;
            // The entity's current field carries DPDrama.index, and its createTime comes back as
            // actionTime.
            drama.index = history.current;
            drama.type = history.type;
            drama.desc = history.desc;
            drama.scriptName = history.scriptName;
            drama.scriptAuthor = history.scriptAuthor;
            drama.actionTime = history.createTime;

            dramaList.add(drama);
        }
        return dramaList;
    }

    public void newHistory(DPDrama drama) {
        Db4History history = new Db4History();
        history.dId = drama.id;
        history.title = drama.title;
        history.image = drama.coverImage;
        history.status = drama.status;
        history.total = drama.total;
        history.current = drama.index;
        history.type = drama.type;
        history.desc = drama.desc;
        history.scriptName = drama.scriptName;
        history.scriptAuthor = drama.scriptAuthor;
        // The time comes from the clock, not from drama.actionTime. Each save therefore moves the
        // entry to the front of getLastWeekHistory and restarts its one-week window.
        history.createTime = System.currentTimeMillis();
        insertOrUpdateHistory(history);
    }

    /**
     * Never returns null. With no stored row it returns a new, unfilled DPDrama, so callers tell
     * from its fields whether the drama is a favourite.
     */
    public DPDrama getCollect(long drama_id) {
        DPDrama drama = new DPDrama();
        Db4Collect db = getCollectByDid(drama_id);
        if(db!=null) {
            drama = new DPDrama();
            drama.id = db.dId;
            drama.title = db.title;
            drama.coverImage = db.image;
            drama.status = db.status;
            drama.total = db.total;
            drama.index = db.current;
            drama.type = db.type;
            drama.desc = db.desc;
            drama.scriptName = db.scriptName;
            drama.scriptAuthor = db.scriptAuthor;
            drama.actionTime = db.createTime;
        }
        return drama;
    }

    public void newCollect(DPDrama drama) {
        Db4Collect db = new Db4Collect();
        db.dId = drama.id;
        db.title = drama.title;
        db.image = drama.coverImage;
        db.status = drama.status;
        db.total = drama.total;
        db.current = drama.index;
        db.type = drama.type;
        db.desc = drama.desc;
        db.scriptName = drama.scriptName;
        db.scriptAuthor = drama.scriptAuthor;
        db.createTime = System.currentTimeMillis();
        insertOrUpdateCollect(db);
    }

    public void removeCollect(DPDrama drama) {
        // Does nothing when no row has this id.
        mDaoSession.runInTx(() -> {
            Db4Collect dbTmp = getCollectByDid(drama.id);
            if (dbTmp != null) {
                deleteCollect(dbTmp);
            }
        });
    }

    public ArrayList<DPDrama> getLastWeekCollect() {
        ArrayList<DPDrama> dramaList = new ArrayList<>();
        // Uses the same one-week window and newest-first order as getLastWeekHistory.
        List<Db4Collect> list = getCollectWithinLastWeek(System.currentTimeMillis()-604800000L);
        for(int i=0;list!=null && i<list.size();i++) {
            Db4Collect db = list.get(i);
            DPDrama drama = new DPDrama();
            drama.id = db.dId;
            drama.title = db.title;
            drama.coverImage = db.image;
            drama.status = db.status;
            drama.total = db.total;
            drama.index = db.current;
            drama.type = db.type;
            drama.desc = db.desc;
            drama.scriptName = db.scriptName;
            drama.scriptAuthor = db.scriptAuthor;
            drama.actionTime = db.createTime;

            dramaList.add(drama);
        }
        return dramaList;
    }

    /**
     * Saves by episode id: an existing row keeps its key and receives the new value.
     */
    public void newUnlock(long episode_id, int isUnlock) {
        Db4Unlock db = new Db4Unlock();
        db.dId = episode_id;
        db.unlock = isUnlock;
        insertOrUpdateUnlock(db);
    }

    public int getUnlock(long episode_id) {
        Db4Unlock db = getDbUnlockByDid(episode_id);
        if(db != null) {
            return db.unlock;
        } else {
            // With no stored row for the episode, the fixed value 10 is returned. An episode saved
            // with 10 reads the same way.
            return 10;
        }
    }
}
