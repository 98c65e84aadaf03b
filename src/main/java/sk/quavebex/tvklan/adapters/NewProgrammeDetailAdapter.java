/*
 * Lays out one channel's programmes as a horizontal timeline. Each cell is sized by its duration,
 * and the programme whose start equals that of actual is highlighted. Items with a null title act
 * as blank spacers that still take up width.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Programme;

public class NewProgrammeDetailAdapter extends RecyclerView.Adapter<NewProgrammeDetailAdapter.ViewHolder> {

    private Context context;
    private List<Programme> list;
    private Programme actual;

    public NewProgrammeDetailAdapter(Context context, List<Programme> list, Programme actual) {
        this.context = context;
        this.list = list;
        this.actual = actual;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_programme_detial, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is set in both branches because holders are recycled; a spacer must clear
        // the text and colour left by an earlier programme.
        if (list.get(position).title != null) {
            holder.textView.setText(list.get(position).title);
            holder.timeStartTextView.setText(list.get(position).getStartTime());
            holder.timeEndTextView.setText(list.get(position).getEndTime());

            // The match uses only start, via compareTo, so actual must be non-null whenever a
            // titled item is bound.
            if (actual.start.compareTo(list.get(position).start) == 0) {
                holder.textView.setBackgroundColor(Color.parseColor("#8455F7"));
            } else {
                holder.textView.setBackgroundColor(Color.WHITE);
            }
        }else{
            holder.textView.setText("");
            holder.textView.setBackgroundColor(Color.TRANSPARENT);
            holder.timeStartTextView.setText("");
            holder.timeEndTextView.setText("");
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        // Width in pixels is widthDuration times the per-minute dimension; for example,
        // widthDuration 45 with a minute_width of 4 px gives a 180 px cell. Equal durations
        // therefore get equal widths in every row.
        layoutParams.width = list.get(position).widthDuration * context.getResources().getDimensionPixelSize(R.dimen.minute_width);
        holder.layout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        private TextView textView;
        private TextView timeStartTextView;
        private TextView timeEndTextView;

        ViewHolder(View v) {
            super(v);
            layout = v;
            this.textView = v.findViewById(R.id.textView);
            this.timeStartTextView = v.findViewById(R.id.time_start_textView);
            this.timeEndTextView = v.findViewById(R.id.time_end_textView);
        }
    }
}
