/*
 * Adds no fields, so it carries only the serializable _id inherited from BaseEntity.
 */
package com.sylavik.jinanwang.bean;

public class AreaMode extends BaseEntity {

}
