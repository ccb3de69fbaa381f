/*
 * Generic callback that takes any number of same-typed parameters and returns a result.
 */
package com.zaldevex.literature.manager;

/**
 * 通用回调函数接口
 */
public interface Function<Result,Param>{

   Result function(Param...params);
}
