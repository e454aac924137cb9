package com.bj58.spat.beanquery;

/**
 * 字段映射. 此接口用于sql转换时，转换对象字段到数据库字段. 
 *
 */
public interface Mapping {
	/**
	 * 字段映射
	 * @param propertyName 字段名
	 * @return 映射结果
	 */
	String get(String propertyName);
}
