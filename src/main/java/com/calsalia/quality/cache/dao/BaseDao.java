/*
 * Empty abstract base shared by the file-backed cache DAOs; it declares no members.
 */
package com.calsalia.quality.cache.dao;

public abstract class BaseDao {
}
