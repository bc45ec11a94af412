package com.dalreno.made.model;

/** A "want to buy" notice: the same row as a like notice. */
public class WorksMessageBean extends PraiseMessageBean {
}
