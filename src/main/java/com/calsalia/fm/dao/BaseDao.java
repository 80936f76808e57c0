/*
 * Empty abstract base type that some file-backed cache classes extend without inheriting
 * behaviour.
 */
package com.calsalia.fm.dao;

public abstract class BaseDao {
}
