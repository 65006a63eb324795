/*
 * Lists image folders for a picker, with an extra first row that stands for all images together.
 * Adapter positions run one ahead of folder indices: position 0 maps to no folder, and position i
 * shows folders.get(i - 1). Covers load from local files through Picasso, cropped to a square
 * whose side is read from resources. The adapter also keeps the selected position, in adapter
 * terms, and shows the indicator only on that row.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private List<Folder> folders = new ArrayList<>();
    /**
     * Side length in pixels of the square each cover is resized and cropped to.
     */
    int coverSize;
    private LayoutInflater inflater;
    /**
     * An adapter position, not a folder index; 0 selects the all-images row.
     */
    int selectedIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.mis_folder_cover_size);
    }

    /**
     * A non-empty list replaces the held reference. Null or empty instead clears the list
     * currently held, which may be one passed in earlier. Either case refreshes the view.
     */
    public void setFolders(ArrayList<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three folders give four rows, the extra one being the all-images row.
        return folders.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    /**
     * Position 0 returns null; position 2 returns folders.get(1).
     */
    public Folder getFolder(int i) {
        if (i==0) {
            return null;
        }
        return folders.get(i-1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        if (holder != null) {
            if (i == 0) {
                holder.name.setText("所有图片");
                // Shows the sum across folders, e.g. folders of 4 and 6 images show 10.
                holder.size.setText(countImages() + "张");
                if (folders.size() > 0) {
                    // The all-images row borrows the first folder's cover.
                    Folder f = folders.get(0);
                    Picasso.with(context)
                            .load(new File(f.cover.path))
                            .error(R.drawable.default_error)
                            .resize(coverSize, coverSize)
                            .centerCrop()
                            .into(holder.cover);
                } else {
                    // With no folders, any pending load is cancelled and the image cleared, so a
                    // recycled row does not keep an old cover.
                    Picasso.with(context).cancelRequest(holder.cover);
                    holder.cover.setImageDrawable(null);
                }
            } else {
                holder.bind(getFolder(i));
            }
            // The indicator is set in both branches because recycled views keep their previous
            // visibility.
            if (selectedIndex == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    private int countImages() {
        int imagesCount = 0;
        if (folders ==null || folders.size()<=0){
            return imagesCount;
        }
        for (Folder folder : folders) {
            imagesCount += folder.images.size();
        }
        return imagesCount;
    }


    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            // The holder stores itself as the view tag, which getView reads back for recycled
            // rows.
            view.setTag(this);
        }

        void bind(Folder folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + "张");
            Picasso.with(context)
                    .load(new File(folder.cover.path))
                    .placeholder(R.drawable.default_error)
                    .resize(coverSize, coverSize)
                    .centerCrop()
                    .into(cover);

        }
    }

    public void setSelectedIndex(int i) {
        // Skips the refresh when the selection is unchanged.
        if (selectedIndex == i)
            return;
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}
