/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause with its values kept apart as bind arguments ("?"). "=" null gives IS NULL,
 * "!=" null IS NOT NULL; "!=" is written "<>". Booleans are bound as 1/0.
 */
public class WhereBuilder {
	final StringBuilder sql = new StringBuilder();
	final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().append("AND", columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		return append("AND", columnName, op, value);
	}

	public WhereBuilder or(String columnName, String op, Object value) {
		return append("OR", columnName, op, value);
	}

	/** Adds a whole other clause, in brackets, joined by AND or OR. */
	WhereBuilder group(String joiner, WhereBuilder other) {
		sql.append(sql.length() == 0 ? "" : " " + joiner + " ").append('(').append(other.sql).append(')');
		args.addAll(other.args);
		return this;
	}

	private WhereBuilder append(String joiner, String columnName, String op, Object value) {
		sql.append(sql.length() == 0 ? "" : " " + joiner + " ").append(columnName);
		boolean not = "!=".equals(op) || "<>".equals(op);
		if (value == null && (not || "=".equals(op))) {
			sql.append(not ? " IS NOT NULL" : " IS NULL");
		} else {
			sql.append(' ').append(not ? "<>" : op).append(" ?");
			args.add(value);
		}
		return this;
	}

	/** The clause, with "?" for each value. */
	@Override
	public String toString() {
		return sql.toString();
	}

	/** The values, in the order of the "?" in toString(). */
	public List<Object> getBindArgs() {
		return args;
	}
}
