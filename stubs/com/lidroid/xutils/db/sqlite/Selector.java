/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.db.sqlite;

import java.util.List;

/** A query on the table of one entity class, for DbUtils' find and count methods. */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy;
	private int limit;
	private int offset;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		this.where = whereBuilder;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		return where(WhereBuilder.b(columnName, op, value));
	}

	public Selector and(String columnName, String op, Object value) {
		return and(WhereBuilder.b(columnName, op, value));
	}

	public Selector and(WhereBuilder whereBuilder) {
		return join("AND", whereBuilder);
	}

	public Selector or(WhereBuilder whereBuilder) {
		return join("OR", whereBuilder);
	}

	private Selector join(String joiner, WhereBuilder whereBuilder) {
		where = where == null ? whereBuilder : new WhereBuilder().group("AND", where).group(joiner, whereBuilder);
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = columnName + (desc ? " DESC" : "");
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

	/** " WHERE ... ORDER BY ... LIMIT ... OFFSET ..." with "?" for the values, which are added to args. */
	public String toClause(List<Object> args) {
		StringBuilder sql = new StringBuilder();
		if (where != null && where.sql.length() > 0) {
			sql.append(" WHERE ").append(where.sql);
			args.addAll(where.args);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		}
		return sql.toString();
	}
}
