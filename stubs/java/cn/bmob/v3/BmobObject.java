/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: a row of the table named
 * after its class, saved and updated on the in-process BmobServer.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;

public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @SuppressWarnings("unchecked")
    public void save(final SaveListener listener) {
        BmobServer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BmobObject row = BmobServer.insert(BmobObject.this);
                    stamp(row.objectId, row.createdAt);
                    listener.done(objectId, null);
                } catch (BmobException e) {
                    listener.done(null, e);
                }
            }
        });
    }

    public void update(final String objectId, final UpdateListener listener) {
        BmobServer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BmobServer.replace(objectId, BmobObject.this);
                    listener.done(null);
                } catch (BmobException e) {
                    listener.done(e);
                }
            }
        });
    }

    void stamp(String objectId, String createdAt) {
        this.objectId = objectId;
        this.createdAt = createdAt;
    }
}
