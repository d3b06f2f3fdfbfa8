package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.LostArticle;

import java.util.ArrayList;

/**
 * 实现泛型拆卸的类，用于Gson解析失物信息
 * 
 */
final class LostArticleListType extends TypeToken<ArrayList<LostArticle>> {
}
