/*
 * Fills a ListView with blog rows from a list of Blog items, each with a title, a plain-text
 * summary, a date, an author and an optional image. The constructor reads the addon config's
 * "blog" object once to set author and timestamp visibility, title uppercasing and the summary
 * line count, and getView applies those settings to every row. Summaries come from the body HTML
 * with image tags removed and then stripped by stripHtml, and truncate cuts dates to ten
 * characters. Rows are recycled through a BlogHolder kept in the view's tag.
 */
package app.ellebex;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Blog;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ResizableImageView;

import util.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class BlogAdapter extends BaseAdapter {
    private List<Blog> items;
    private Context context;
    /**
     * These are the defaults when the config has no "blog" object: author and timestamp shown
     * (showTimestamp copies showAuthor's true), titles as written, three summary lines.
     */
    Boolean showAuthor=true, showTimestamp=showAuthor, titleAllCaps=false;
    int lines=3;


    public BlogAdapter(Context context, List<Blog> items) {
        this.context = context;
        this.items = items;
        //set show author and timestamp
        try {
            if (AppConfig.addonConfigJson.has("blog")) {
                JSONObject addonJson = AppConfig.addonConfigJson.getJSONObject("blog");
                showAuthor = addonJson.getBoolean("show_author");
                showTimestamp = addonJson.getBoolean("show_timestamp");
                titleAllCaps = addonJson.getBoolean("title_auto_caps");
                lines = addonJson.getInt("lines");
        }} catch (Exception exception) {
            MyApplicationKt.logException(exception,false);

            exception.printStackTrace();
        }

    }

    //Truncate string to exact length as required
    public String truncate(String value, int length) {

        // Ensure String length is at least the requested size.
        if (!(TextUtils.isEmpty(value)) && value.length() >= length) {
            // A value at least length characters long gives its first length characters, so a
            // 19-character timestamp with length 10 gives its first 10; null, empty or shorter
            // values come back unchanged.
            return value.substring(0, length);
        }
        else
            return value;
    }

    /**
     * Converts the HTML to text, then turns newlines (10), no-break spaces (160) and object
     * replacement characters (65532, which the conversion puts in place of images) into spaces and
     * trims the ends.
     */
    public CharSequence stripHtml(String htmlStr) {

        // Remove HTML tag from String
        return Html.fromHtml(htmlStr).toString()
                .replace((char) 10, (char) 32)
                .replace((char) 160, (char) 32)
                .replace((char) 65532, (char) 32)
                .trim();

    }

    class BlogHolder {
        FontTextView title;
        FontTextView author;
        FontTextView createdAt;
        FontTextView description;
        ResizableImageView image;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BlogHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.template_blog_item, null);
            holder = new BlogHolder();

            holder.title = view.findViewById(R.id.blog_list_text);
            holder.author = view.findViewById(R.id.author_text);
            holder.createdAt = view.findViewById(R.id.created_at_text);
            holder.description = view.findViewById(R.id.description_text);
            holder.image = view.findViewById(R.id.blog_image);

            view.setTag(holder);
        } else {
            holder = (BlogHolder) view.getTag();
        }

        holder.title.setText(items.get(position).getTitle());
        if (titleAllCaps)
                holder.title.setText(holder.title.getText().toString().toUpperCase());
        //strip HTML
        String bodyHtml=items.get(position).getBody_html();

        // regex to remove image tags
        String pattern="(<(/)img>)|(<img.+?>)";
        //remove html tags and special characters
        String description= stripHtml(bodyHtml.replaceAll(pattern,"")).toString();
        // The pattern above has already removed closing img tags and each opening img tag up to
        // its first '>', so images add nothing to the summary.
        holder.description.setText(description);
         // Visibility follows the raw HTML, not the stripped text. Both branches are set so that a
         // recycled row does not keep an earlier row's state.
         if(bodyHtml.isEmpty())
             holder.description.setVisibility(View.GONE);
         else
             holder.description.setVisibility(View.VISIBLE);

         holder.description.setLines(lines);

        //truncate Timestamp to date only
        String timeStamp=items.get(position).getCreated_at();
        holder.createdAt.setText(truncate(timeStamp,10));

        holder.author.setText(items.get(position).getAuthor());
        if(showAuthor)
            holder.author.setVisibility(View.VISIBLE);
        else
            holder.author.setVisibility(View.GONE);

        if(showTimestamp)
            holder.createdAt.setVisibility(View.VISIBLE);
        else
            holder.createdAt.setVisibility(View.GONE);

        try {
            if (items.get(position).getImageSrc() == null) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(items.get(position).getImageSrc()).into(holder.image);

            }
        } catch (Exception error) {
            MyApplicationKt.logException(error,false);

            error.printStackTrace();
        }

        return view;

    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list by reference without notifying, so the caller must call
     * notifyDataSetChanged.
     */
    public void setItems(List<Blog> items) {
        this.items = items;
    }

}
