/* Stand-in for xUtils 2 (not served): a SELECT of one entity table with a condition, order and page. */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy = "";
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY \"" + column + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String[] getArgs() {
        return where == null ? null : where.getArgs();
    }

    public String toSql(String table) {
        return "SELECT * FROM " + table + (where == null ? "" : " WHERE " + where.getSql()) + orderBy
                + " LIMIT " + limit + " OFFSET " + offset;
    }
}
