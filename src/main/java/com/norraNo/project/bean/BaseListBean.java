package com.norraNo.project.bean;

import java.util.List;

// Answer of the backend whose data is a list.
public class BaseListBean<T> extends BaseBean<List<T>> {
}
