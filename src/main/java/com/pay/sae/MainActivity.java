/*
 * Shows a fixed array of multi-line text entries as a vertical scrolling list and opens another
 * screen for whichever entry is tapped. onCreate sets the layout, passes the banner container to
 * Constant.FBbannerAds, then wires the RecyclerView to a vertical LinearLayoutManager and the
 * inner ShayariAdapter. The adapter holds no copy of the data: it reads the activity's Shayari
 * array directly for both the row count and each row's text, inflating R.layout.item rows wrapped
 * in ViewHolder. Tapping a row starts ViewActivity with that row's text under the "SHAYARI" extra.
 */
package com.pay.sae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainActivity extends AppCompatActivity {
    /**
     * Looked up once in onCreate after setContentView; before that it is null.
     */
    private RecyclerView ShariListReacyclerView;
    /**
     * Each element is one list row, and its index is the adapter position. The "\n" breaks inside
     * an element make one row's TextView show several lines. There are ten elements, so positions
     * run 0 to 9. The field is non-static, so each activity instance has its own array, which the
     * inner adapter reads through the outer instance.
     */
    String[] Shayari={
            "\u092c\u0939\u0941\u0924 \u0916\u0942\u092c\u0938\u0942\u0930\u0924 \u0935\u094b \u0930\u093e\u0924\u0947\u0902 \u0939\u094b\u0924\u0940 \u0939\u0948,\n" +
                    "\u091c\u092c \u0924\u0941\u092e\u0938\u0947 \u0926\u093f\u0932 \u0915\u0940 \u092c\u093e\u0924 \u0939\u094b\u0924\u0940 \u0939\u0948 ||\n" +
                    "\u0935\u0948\u0938\u0947 \u0915\u0941\u091b \u0916\u093e\u0938 \u0932\u092b\u094d\u095b \u0928\u0939\u0940\u0902 \u0939\u094b\u0924\u0947 \u092e\u0947\u0930\u0947 \u092a\u093e\u0938,\n" +
                    "\u092a\u0930 \u091c\u092c \u0909\u0928\u0915\u0940 \u092f\u093e\u0926 \u0906\u0924\u0940 \u0939\u0948 \u0924\u094b\u0939,\n" +
                    "\u092e\u0947\u0930\u0947 \u0932\u093f\u0916\u0947 \u0932\u092b\u094d\u095b\u094b \u092e\u0947\u0902 \u092d\u0940 \u092e\u093f\u0920\u093e\u0938 \u0906 \u091c\u093e\u0924\u0940 \u0939\u0948.",

            "\u092c\u0926\u0932\u0928\u093e \u0928\u0939\u0940\u0902 \u0906\u0924\u093e \u0939\u092e\u0947\u0902 \u092e\u094c\u0938\u092e \u0915\u0940 \u0924\u0930\u0939,\n" +
                    "\u0939\u0930 \u090f\u0915 \u0930\u0942\u092a \u092e\u0948\u0902 \u0924\u0947\u0930\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0924\u093e \u0939\u0942\u0901 ||\n" +
                    "\u0928\u093e \u0924\u0941\u092e \u0938\u092e\u091d \u0938\u0915\u094b \u0915\u092f\u093e\u092e\u0924 \u0924\u0915,\n" +
                    "\u0915\u0938\u092e \u0924\u0941\u092e\u094d\u0939\u093e\u0930\u0940 \u0924\u0941\u092e\u094d\u0939\u0947 \u0907\u0924\u0928\u093e \u092a\u094d\u092f\u093e\u0930 \u0915\u0930\u0924\u0947 \u0939\u0948 ||",

            "\u091c\u093e\u0926\u0942 \u0939\u0948 \u0909\u0928\u0915\u0940 \u0939\u0930 \u090f\u0915 \u092c\u093e\u0924 \u092e\u0948\u0902,\n" +
                    "\u092f\u093e\u0926 \u092c\u0939\u0941\u0924 \u0906\u0924\u0940 \u0939\u0948 \u0926\u093f\u0928 \u0914\u0930 \u0930\u093e\u0924 \u092e\u0948\u0902 ||\n" +
                    "\u0915\u0932 \u091c\u092c \u0926\u0947\u0916\u093e \u0925\u093e \u0938\u092a\u0928\u093e \u092e\u0948\u0928\u0947 \u0930\u093e\u0924 \u092e\u0948\u0902,\n" +
                    "\u0924\u092c \u092d\u0940 \u0909\u0928\u0915\u093e \u0939\u0940 \u0939\u093e\u0925 \u0925\u093e \u092e\u0947\u0930\u093e \u0939\u093e\u0925 \u092e\u0948\u0902 ||",

            "\u091c\u093f\u0938 \u0936\u093e\u092e \u092c\u0930\u0938\u0924\u0947 \u0939\u0948 \u0924\u0947\u0930\u0940 \u092f\u093e\u0926 \u0915\u0947 \u092c\u093e\u0926\u0932,\n" +
                    "\u0909\u0938 \u0935\u0915\u094d\u0924 \u0915\u094b\u0908 \u092d\u0940 \u0939\u093f\u091c\u0930 \u0915\u093e \u0924\u093e\u0930\u093e \u0928\u0939\u0940\u0902 \u0939\u094b\u0924\u093e ||\n" +
                    "\u092f\u0941 \u0939\u0940 \u092e\u0947\u0930\u0947 \u092a\u0939\u0932\u0941 \u092e\u0948\u0902 \u091a\u0932\u0947 \u0906\u0924\u0947 \u0939\u0948\u0902 \u0905\u0915\u094d\u0938\u0930,\n" +
                    "\u0935\u094b \u0926\u0930\u094d\u0926 \u091c\u093f\u0928\u094d\u0939\u0947 \u092e\u0948\u0928\u0947 \u0915\u092d\u0940 \u092a\u0941\u0915\u093e\u0930\u093e \u0928\u0939\u0940\u0902 \u0939\u094b\u0924\u093e ||",

            "\u091c\u093f\u0902\u0926\u0917\u0940 \u092e\u0948\u0902 \u0926\u094b \u091a\u0940\u091c \u0916\u093e\u0938 \u0939\u0948 ||\n" +
                    "\u090f\u0915 \u0935\u0915\u094d\u0924\n" +
                    "\u0914\u0930\n" +
                    "\u0926\u0942\u0938\u0930\u093e \u092a\u094d\u092f\u093e\u0930,\n" +
                    "\u0935\u0915\u094d\u0924 \u0915\u093f\u0938\u0940 \u0915\u093e \u0928\u0939\u0940\u0902 \u0939\u094b\u0924\u093e,\n" +
                    "\u0914\u0930\n" +
                    "\u092a\u094d\u092f\u093e\u0930 \u0939\u0930 \u0915\u093f\u0938\u0940 \u0938\u0947 \u0928\u0939\u0940\u0902 \u0939\u094b\u0924\u093e ||",

            "\u0924\u0947\u0930\u093e \u0909\u0932\u094d\u092b\u0924 \u0915\u092d\u0940 \u0928\u093e\u0915\u093e\u092e \u0928 \u0939\u094b\u0928\u093e \u0926\u0947\u0902\u0917\u0947,\n" +
                    "\u0924\u0947\u0930\u0940 \u0926\u094b\u0938\u094d\u0924\u0940 \u0915\u092d\u0940 \u092c\u0926\u0928\u093e\u092e \u0928 \u0939\u094b\u0928\u093e \u0926\u0947\u0902\u0917\u0947 ||\n" +
                    "\u092e\u0947\u0930\u0940 \u095b\u093f\u0902\u0926\u0917\u0940 \u092e\u0948\u0902 \u0938\u0942\u0930\u091c \u0928\u093f\u0915\u0932\u0947 \u092f\u093e \u0928 \u0928\u093f\u0915\u0932\u0947,\n" +
                    "\u0924\u0947\u0930\u0940 \u095b\u093f\u0902\u0926\u0917\u0940 \u092e\u0948\u0902 \u0915\u092d\u0940 \u0936\u093e\u092e \u0928 \u0939\u094b\u0928\u0947 \u0926\u0947\u0902\u0917\u0947 ||",

            "\u0917\u0941\u0928\u093e\u0939 \u0915\u0930\u0915\u0947 \u0938\u091c\u093e \u0938\u0947 \u0921\u0930\u0924\u0947 \u0939\u0948\u0902,\n" +
                    "\u091c\u0939\u0930 \u092a\u0940 \u0915\u0947 \u0926\u0935\u093e \u0938\u0947 \u0921\u0930\u0924\u0947 \u0939\u0948 ||\n" +
                    "\u0926\u0941\u0936\u094d\u092e\u0928\u094b \u0915\u0947 \u0938\u093f\u0924\u092e \u0915\u093e \u0916\u094c\u092b \u0928\u0939\u0940\u0902 \u0939\u092e\u0947\u0902,\n" +
                    "\u0939\u092e \u0924\u094b \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0915\u0947 \u0916\u092b\u093e \u0939\u094b\u0928\u0947 \u0938\u0947 \u0921\u0930\u0924\u0947 \u0939\u0948\u0902 ||",
            "\u0925\u094b\u095c\u0940 \u0925\u094b\u0921\u093c\u0940 \u0917\u0941\u092b\u094d\u0924\u0917\u0942 \u0915\u0930\u0924\u0947 \u0930\u0939\u093f\u092f\u0947,\n" +
                    "\u0938\u092d\u0940 \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0938\u0947 ||\n" +
                    "\"\u091c\u093e\u0932\u0947\" \u0932\u0917 \u091c\u093e\u0924\u0947 \u0939\u0948,\n" +
                    "\u0905\u0915\u094d\u0938\u0930 \u092c\u0902\u0926 \u092e\u0915\u093e\u0928\u094b\u0902 \u092e\u0947\u0902 ||",
            "\u0939\u0930 \u0915\u093f\u0938\u0940 \u0915\u094b \u0916\u0941\u0936 \u0915\u0930\u0928\u093e,\n" +
                    "\u0936\u093e\u092f\u0926 \u0939\u092e\u093e\u0930\u0947 \u092c\u0938 \u092e\u0948\u0902 \u0928 \u0939\u094b,\n" +
                    "\u0932\u0947\u0915\u093f\u0928 \u0915\u093f\u0938\u0940 \u0915\u094b \u0939\u092e\u093e\u0930\u0940 \u0935\u091c\u0939\n" +
                    "\u0938\u0947 \u0926\u0941\u0903\u0916 \u0928 \u092a\u0939\u0941\u0902\u091a\u0947 \u092f\u0939 \u0924\u094b\u0939,\n" +
                    "\u0939\u092e\u093e\u0930\u0947 \u092c\u0938 \u092e\u0948\u0902 \u0939\u0948 ||",

            "\u0928\u093e \u091c\u093e\u0928\u0947 \u0915\u094d\u092f\u094b\u0902 \u0935\u094b \u0939\u092e\u0947\u0902 \u092e\u0941\u0938\u094d\u0915\u0941\u0930\u093e \u0915\u0947 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948,\n" +
                    "\u0905\u0902\u0926\u0930 \u0938\u0947 \u0938\u093e\u0930\u0947 \u0917\u092e \u091b\u0941\u092a\u093e \u0915\u0930 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948 ||\n" +
                    "\u091c\u093e\u0928\u0924\u0947 \u0939\u0948\u0902 \u0906\u0901\u0916\u0947 \u0938\u091a \u092c\u094b\u0932 \u091c\u093e\u0924\u0940 \u0939\u0948,\n" +
                    "\u0936\u093e\u092f\u0926 \u0907\u0938\u0940 \u0932\u093f\u092f\u0947 \u0935\u094b,\n" +
                    "\u0928\u095b\u0930 \u091d\u0941\u0915\u093e \u0915\u0930 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948 ||"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls below, which would otherwise return null
        // and make setLayoutManager throw.
        setContentView(R.layout.activity_main);
        // Passes this activity, null and the banner container view from activity_main. What is
        // shown there is decided inside Constant.
        Constant.FBbannerAds(MainActivity.this, null, findViewById(R.id.bannercontainer));
        ShariListReacyclerView= findViewById(R.id.ShariListReacyclerView);
        // Vertical, with reverseLayout false, so Shayari[0] is at the top and later entries follow
        // downward.
        RecyclerView.LayoutManager LayoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ShayariAdapter ShariListAdapter =new ShayariAdapter();
        // A RecyclerView lays out no rows until it has a layout manager.
        ShariListReacyclerView.setLayoutManager(LayoutManager);
        ShariListReacyclerView.setAdapter(ShariListAdapter);
    }
    /**
     * Declared as a non-static inner class so it can use the outer Shayari array and the
     * activity's getLayoutInflater and startActivity without being passed them.
     */
    private class ShayariAdapter extends  RecyclerView.Adapter<ViewHolder>
    {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The parent is passed so the row's layout params resolve against the RecyclerView.
            // false leaves attaching to RecyclerView itself; a view that already has a parent
            // cannot be added again.
            View view=getLayoutInflater().inflate(R.layout.item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The position indexes Shayari directly and stays in range because getItemCount
            // returns the array's length.
            holder.ShayariTextview.setText(Shayari[position]);
            // A new listener is set on every bind and replaces the one left from the holder's
            // previous row. A recycled view therefore opens the text it currently shows. The final
            // position is captured at bind time; for example, a row bound at position 3 sends
            // Shayari[3].
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(MainActivity.this,ViewActivity.class);
                    // The key "SHAYARI" is the contract with ViewActivity, which must read the
                    // extra under the same name.
                    intent.putExtra("SHAYARI", Shayari[position]);
                    startActivity(intent);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Ties the row count to the array, so adding or removing an element changes the list
            // with no other edits.
            return Shayari.length;
        }
    }
    /**
     * Caches the row's TextView, found once when the holder is created, so onBindViewHolder does
     * no view lookups.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView ShayariTextview;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // R.layout.item must contain a view with this id; otherwise the field is null and
            // setText in onBindViewHolder throws.
            ShayariTextview=itemView.findViewById(R.id.ShayariTextview);
        }
    }
}
