package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** One in-memory table of rows (ordered maps), with its own id sequence. */
public final class Table {

    /** Row test. */
    public interface Where {
        boolean test(Map<String, Object> row);
    }

    private final List<Map<String, Object>> rows = new ArrayList<>();
    private final AtomicLong seq;
    private final String idKey;

    Table(String idKey, long firstId) {
        this.idKey = idKey;
        this.seq = new AtomicLong(firstId);
    }

    public long nextId() {
        return seq.getAndIncrement();
    }

    /** Adds a row; gives it the next id when it has none. Returns the row. */
    public synchronized Map<String, Object> add(Map<String, Object> row) {
        if (!row.containsKey(idKey)) {
            row.put(idKey, nextId());
        }
        rows.add(row);
        return row;
    }

    /** add(map(k, v, ...)) */
    public Map<String, Object> insert(Object... kv) {
        return add(Reply.map(kv));
    }

    public synchronized List<Map<String, Object>> all() {
        return new ArrayList<>(rows);
    }

    public synchronized List<Map<String, Object>> where(Where w) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (w.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> first(Where w) {
        for (Map<String, Object> r : rows) {
            if (w.test(r)) {
                return r;
            }
        }
        return null;
    }

    /** The row whose id key equals id (compared as text), or null. */
    public Map<String, Object> get(Object id) {
        final String s = Store.str(id);
        return first(r -> s != null && s.equals(Store.str(r.get(idKey))));
    }

    /** The first row whose field equals value (compared as text), or null. */
    public Map<String, Object> by(final String field, Object value) {
        final String s = Store.str(value);
        return first(r -> s != null && s.equals(Store.str(r.get(field))));
    }

    public synchronized boolean remove(Object id) {
        final String s = Store.str(id);
        return rows.removeIf(r -> s != null && s.equals(Store.str(r.get(idKey))));
    }

    public synchronized int size() {
        return rows.size();
    }

    public static Map<String, Object> copy(Map<String, Object> row) {
        return row == null ? null : new LinkedHashMap<>(row);
    }
}
