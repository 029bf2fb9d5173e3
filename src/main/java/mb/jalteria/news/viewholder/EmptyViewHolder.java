/*
 * Blank feed holder used for view types the factory doesn't recognise.
 */
package mb.jalteria.news.viewholder;

import android.view.View;

public class EmptyViewHolder extends FlowViewHolder{
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
