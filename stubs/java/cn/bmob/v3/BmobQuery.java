/*
 * Stand-in for the Bmob SDK (cn.bmob.v3): a query on the in-process BmobServer. The table is the
 * type argument of the FindListener.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<String, Object>();
    private int limit = 10;
    private int skip;
    private String order;

    public void addWhereEqualTo(String field, Object value) {
        where.put(field, value);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void order(String order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        final Class<T> table = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BmobServer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.done(BmobServer.find(table, where, order, skip, limit), null);
                } catch (BmobException e) {
                    listener.done(null, e);
                }
            }
        });
    }
}
