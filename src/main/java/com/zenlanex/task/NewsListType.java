package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.News;

import java.util.ArrayList;

/**
 * 实现泛型拆卸的类，用于Gson解析新闻信息
 * 
 */
final class NewsListType extends TypeToken<ArrayList<News>> {
}
