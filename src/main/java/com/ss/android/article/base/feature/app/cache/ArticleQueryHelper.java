/*
 * Table definition for the v30_article table that reuses the column list and row reader held
 * static on ArticleDbHelper. The owner reference is kept, but none of these methods uses it.
 */
package com.ss.android.article.base.feature.app.cache;

import android.database.Cursor;

import com.ss.android.db.DbHelper.TableDef;
import com.ss.android.model.SpipeItem;

final class ArticleQueryHelper implements TableDef {
    final ArticleDbHelper owner;

    ArticleQueryHelper(final ArticleDbHelper articleDbHelper) {
        this.owner = articleDbHelper;
    }

    @Override
    public final String[] columns() {
        return ArticleDbHelper.articleColumns;
    }

    @Override
    public final SpipeItem parseRow(final Cursor cursor) {
        return ArticleDbHelper.readArticle(cursor);
    }

    @Override
    public final String tableName() {
        return "v30_article";
    }
}
