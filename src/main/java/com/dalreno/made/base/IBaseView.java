/*
 * Declares one initView callback for view classes to implement.
 */
package com.dalreno.made.base;

public interface IBaseView {

    void initView();
}
