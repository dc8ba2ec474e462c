/*
 * Adapter for the grid of scheme cards, working on its own newest-first copy of the schemes.
 * setItemsEmpty turns each new list into the smallest matching notification it recognizes.
 * onBindViewHolder sizes each preview from the screen width and the scheme's tallest div, then
 * loads the PNG from the cache directory, first generating it with CreateImageAsync when the
 * repository marks it stale. The context must be an Activity, because sizing reads its window
 * metrics.
 */
package com.lorravia.eyelashesconstructor.main;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.storage.Repository;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchemesAdapter extends RecyclerView.Adapter<SchemesAdapter.MyViewHolder> {
    private List<Scheme> data;
    Context context;
    /**
     * The defaults do nothing, so holders created before a setter is called still have a working
     * listener.
     */
    View.OnClickListener listenerItem = view -> {};
    View.OnClickListener listenerOptions = view -> {};

    public SchemesAdapter(Context context){
        this.context = context;

        data = new ArrayList<>();
    }

    public void setItemsEmpty(List<Scheme> items){
        // Sorts the caller's list in place by change date, newest first, so the caller's list ends
        // in the same order as data.
        items.sort((o1, o2) -> o2.getDateChange().compareTo(o1.getDateChange()));
        // The first fill, an unchanged size such as after a rename or colour change, or a list
        // that lost more than one item redraws everything.
        if(data.size() == 0 || items.size() == data.size() || items.size() < data.size() - 1){
            items.sort((o1, o2) -> o2.getDateChange().compareTo(o1.getDateChange()));
            data = new ArrayList<>(items);
            notifyDataSetChanged();
        }
        else if((items.size()-1 == data.size())){
            for (int i=0; i<items.size(); i++)
                if(!data.contains(items.get(i))) {
                    data.add(items.get(i));
                    notifyItemInserted(0);
                    break;
                }
        }
        else if ((items.size()+1 == data.size())){
            for (int i=0; i<data.size(); i++)
                if(!items.contains(data.get(i))) {
                    data.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
        }
        // Any items that are still missing are announced as insertions at the end.
        for (int i=0; i<items.size(); i++)
            if(!data.contains(items.get(i))) {
                data.add(items.get(i));
                notifyItemInserted(data.size()-1);
            }
        // Whichever branch ran, data finishes as a copy of the sorted list, so getItemCount
        // matches the last list passed in.
        data = new ArrayList<>(items);
    }

    /**
     * Only holders created after this call receive the listener, so it must be set before the
     * adapter fills the grid.
     */
    public void setOnClickItem(View.OnClickListener listener){
        listenerItem = listener;
    }

    public void setOnClickOptions(View.OnClickListener listener){
        listenerOptions = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_scheme_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        holder.setOnClickItem(listenerItem);
        holder.setOnClickOptions(listenerOptions);
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Scheme scheme = data.get(position);
        String imageName = "SCHEME_" + scheme.getId_str() + ".png";

        // The views stay hidden until sizing is done, so a recycled holder does not flash the
        // previous scheme's name or image.
        holder.imageView_image.setVisibility(View.INVISIBLE);
        holder.imageView_options.setVisibility(View.INVISIBLE);
        holder.textView_name.setVisibility(View.INVISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        int[] s = calcSizeScheme(scheme);
        holder.imageView_image.getLayoutParams().width = s[0];
        holder.imageView_image.getLayoutParams().height = s[1];
        holder.imageView_image.requestLayout();
        holder.textView_name.setText(scheme.getName());
        // Tells a finished redraw which image the holder shows by then.
        holder.imageView_image.setTag(imageName);
        holder.imageView_options.setVisibility(View.VISIBLE);
        holder.textView_name.setVisibility(View.VISIBLE);

        // A stale cache entry means the PNG has to be regenerated first. When it is ready, it is
        // loaded with memory and network caching turned off, so Picasso cannot reuse the old
        // bitmap stored under the same file path.
        if(!Repository.getInstance(context).getImageCache(scheme.getId_str()).isActual()){
            new CreateImageAsync(context).onEnd(
                    () -> {
                        // Scrolling may have bound the holder to another scheme in the meantime.
                        if (!imageName.equals(holder.imageView_image.getTag())) return;
                        holder.imageView_image.setVisibility(View.VISIBLE);
                        Picasso.with(holder.context)
                                .load(new File(context.getCacheDir().getAbsolutePath() + "/" + imageName))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(holder.imageView_image);
                    }
            ).execute(scheme);
        }
        else {
            holder.imageView_image.setVisibility(View.VISIBLE);
            Picasso.with(holder.context)
                    .load(new File(context.getCacheDir().getAbsolutePath() + "/" + imageName))
                    .into(holder.imageView_image);
        }
    }

    /**
     * Returns {width, height} in pixels. The width is 94% of half the screen width. The height
     * starts at 0.65 × width and adds width × 0.35 / 18 for each unit of the tallest div height,
     * truncated to an int.
     */
    private int[] calcSizeScheme(Scheme scheme){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int maxHeight = 0;
        for(int i=0; i<scheme.size(); i++) {
            for (int j = 0; j < scheme.getRow(i).getSize(); j++)
                if(scheme.getRow(i).getDiv(j).height > maxHeight)
                    maxHeight = (int) scheme.getRow(i).getDiv(j).height;
        }
        int width = (int) ((displayMetrics.widthPixels/2)*0.94);
        // Example: with a 1080 px wide screen, width = (int)(540 × 0.94) = 507. With maxHeight 9,
        // height = (int)(329.55 + 88.725) = 418; with no rows it is 329.
        int height = (int) (width*0.65f + (width*0.35f/18)*maxHeight);

        int[] size = new int[2];
        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * Holds the card's name, preview and options button. The context is taken from the inflated
     * view so Picasso loads into the card's own context.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView textView_name;
        ImageView imageView_image;
        ImageButton imageView_options;
        Context context;

        MyViewHolder(View view) {
            super(view);
            this.itemView = view;

            textView_name = view.findViewById(R.id.scheme_item_name);
            imageView_image = view.findViewById(R.id.scheme_item_image);
            imageView_options = view.findViewById(R.id.scheme_item_options);

            context = view.getContext();
        }

        public void setOnClickItem(View.OnClickListener listener){
            itemView.setOnClickListener(listener);
        }

        public void setOnClickOptions(View.OnClickListener listener){
            imageView_options.setOnClickListener(listener);
        }
    }
}
