/*
 * Shows LetterItem contacts in a RecyclerView, grouped under letter headers. A row shows its
 * header only if it is the first item whose letter's uppercased first character matches its own.
 * Items sharing a letter must therefore sit next to each other to appear under one header. Taps
 * reach the listener given to setListener through ContactClickListener, and the name font follows
 * the fontStyle preference.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;
import com.galtanex.weibo.bean.LetterItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ContactsAdapter
        extends RecyclerView.Adapter<ContactViewHolder> {
    private List<LetterItem> items;
    SharedPreferences prefs;
    /**
     * 选择联系人监听
     */
    ContactSelectListener listener;
    LayoutInflater inflater;
    DisplayImageOptions options;
    private Context context;

    public ContactsAdapter(List<LetterItem> items, Context context) {
        this.items = items;
        this.context = context;
        // The same config preferences file whose fontStyle key is checked on every bind.
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no) //设置图片在下载期间显示的图片
//设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    /**
     * 获取分类首字母的Char ascii值
     */
    public int getSectionChar(int position) {
        // Returns the code of the letter's first character, uppercased as findSectionPosition
        // compares it, for example 65 for "A" or "a". An empty letter string throws
        // StringIndexOutOfBoundsException.
        return items.get(position).getLetter().toUpperCase().charAt(0);
    }


    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the item root's layout
        // params.
        View view = inflater.inflate(R.layout.contacts_item, null);
        return new ContactViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        LetterItem item = items.get(position);
// 处理联系人条目数据
        int section = getSectionChar(position);
        // findSectionPosition scans from the start, so each bind costs time linear in the list
        // size. For letters A, A, B, positions 0 and 2 get headers and position 1 does not.
        if (position == findSectionPosition(section)) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(item.getLetter());
        } else {
// 不显示分类标签
            holder.categoryView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getName());
        // getPinyin() is passed as the image URI for the avatar.
        ImageLoader.getInstance().displayImage(item.getPinyin(),
                holder.avatarView, options);
        holder.itemLayout.setOnClickListener(new ContactClickListener(this, item));
        String fontName = prefs.getString("fontStyle", "fontDefault");
        // Only a font name other than fontDefault changes the typeface, which is looked up from
        // the application by that name.
        if (!fontName.equals("fontDefault")) {
            Typeface tf = WeiBoApplication.getTypeface(fontName);
            holder.nameView.setTypeface(tf);
            holder.categoryView.setTypeface(tf);
        }
    }

    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
    }


    public void setItems(List<LetterItem> items) {
        this.items = items;
        // notifyDataSetChanged rebinds all rows, so headers are recomputed for the new list.
        notifyDataSetChanged();
    }

    /**
     * 根据首字母匹配，返回首次出现的位置
     */
    public int findSectionPosition(int section) {
        // Returns the first index whose uppercased first letter code equals section, or -1 when
        // none matches.
        for (int i = 0; i < items.size(); i++) {
            LetterItem item = items.get(i);
            int ch = item.getLetter().toUpperCase().charAt(0);
            if (ch == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
