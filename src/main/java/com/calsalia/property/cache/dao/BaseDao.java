/*
 * Empty abstract base with only a no-argument constructor, extended by cache DAOs.
 */
package com.calsalia.property.cache.dao;

public abstract class BaseDao {
    public BaseDao(){};
}
