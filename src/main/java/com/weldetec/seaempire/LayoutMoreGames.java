/*
 * Builds a full-screen panel with a heading, a description, a scrollable column of four game
 * banners and a close button, and reports taps through setClickedButton (banners 5, 4, 3 and 2 in
 * list order, close 1). initObjects creates the views and wires the taps. initDimensions then
 * sizes them from DisplaySizes and the display pixel counts. initDimensions reads the fields that
 * initObjects fills and finds the scroll view and button by child position, so initObjects must
 * run first and the child order must stay as built.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMoreGames extends ViewAbstractRelativeLayout {

	private LinearLayout pergamen;
	private Typeface	tf; 
	private TextView headline;
	private TextView textDescription;
	/**
	 * Vertical list inside the scroll view that holds the banners; initDimensions gives every
	 * child of it banner dimensions, so anything added here is sized like a banner.
	 */
	private LinearLayout content;
	
	public LayoutMoreGames(Context context) {
		super(context);
				
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		setBackgroundResource(R.drawable.main_menu_bckg);
	}

	@Override
	protected void initObjects() {

		// Child order in this panel is headline (0), description (1), scroll view (2), close
		// button (3); initDimensions depends on indexes 2 and 3.
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen);
		pergamen.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT));

		headline = new TextView(context);
		headline.setText(context.getText(R.string.more_games_headline));
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);

		textDescription = new TextView(context);
		textDescription.setText(context.getText(R.string.more_games_text));
		textDescription.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(textDescription);
		
		ScrollView sc = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		sc.addView(content);
		
			// Tap codes only tell the banners apart by number, so changing the order here changes
			// which code each banner reports.
			ImageView bannerRz = new ImageView(context);
			bannerRz.setBackgroundResource(R.drawable.banner_promo_rz);
			bannerRz.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	setClickedButton(5);	
		        }
		    });
			content.addView(bannerRz);

			ImageView bannerSe3 = new ImageView(context);
			bannerSe3.setBackgroundResource(R.drawable.banner_promo_se3);
			bannerSe3.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	setClickedButton(4);	
		        }
		    });
			content.addView(bannerSe3);

			ImageView bannerSc = new ImageView(context);
			bannerSc.setBackgroundResource(R.drawable.banner_promo_sc);
			bannerSc.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	setClickedButton(3);	
		        }
		    });
			content.addView(bannerSc);
			
			ImageView bannerSewl = new ImageView(context);
			bannerSewl.setBackgroundResource(R.drawable.banner_promo_sewl);
			bannerSewl.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	setClickedButton(2);	
		        }
		    });
			content.addView(bannerSewl);
			
		pergamen.addView(sc);	
		
		Button closeButton = new Button(context);
		closeButton.setText(context.getText(R.string.button_close));
		closeButton.setBackgroundResource(R.drawable.button_large);
        closeButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	setClickedButton(1);	
	        }
	    });
		pergamen.addView(closeButton);
	
		addView(pergamen);

	}

	@Override
	protected void initDimensions() {
		DisplaySizes fSizes = new DisplaySizes(this.getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = fSizes.fontSizeBasic;
		int headlineFontSize = fSizes.headlineFontSize;
		int padding = fSizes.padding;
		int buttonHeight = fSizes.buttonHeight;
		// Banners and the close button share this width: the display's Y pixel count minus padding
		// on both sides, for example 800 with padding 20 gives 760.
		int bannerWidth = displayPixelsY -padding*2;

		pergamen.setPadding(padding,(int)(padding*0.6f),padding,padding);			
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) pergamen.getLayoutParams();
		// Replaces the MATCH_PARENT height with displayPixelsX minus 22% of displayPixelsY, and
		// the bottom rule pins the panel to the parent's lower edge.
		rlp.height = (int) (displayPixelsX - displayPixelsY*0.22f);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		// The casts to LinearLayout.LayoutParams hold because LinearLayout.addView gave each child
		// LinearLayout parameters; the bottom margins are 1% and 3% of displayPixelsY.
		headline.setTypeface(tf);
		headline.setTextSize(headlineFontSize);
		((LinearLayout.LayoutParams) headline.getLayoutParams()).setMargins(0,0,0,(int)(displayPixelsY*0.01f));
		textDescription.setTextSize(fontSizeBasic);
		((LinearLayout.LayoutParams) textDescription.getLayoutParams()).setMargins(0,0,0,(int)(displayPixelsY*0.03f));
		
		for (int i=0;i<content.getChildCount();i++){
			// Each banner gets new parameters with a 2:1 shape, such as 760 by 380 for the width
			// above, and half the padding as a gap below; the WRAP_CONTENT and MATCH_PARENT values
			// are overwritten at once.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			llp.width = bannerWidth;
			llp.height = bannerWidth/2;
			llp.setMargins(0,0,0,padding/2);
			content.getChildAt(i).setLayoutParams(llp);
		}
		
		
		// Index 3 is the close button added last in initObjects, so inserting a panel child before
		// it would make this cast hit another view.
		Button but = (Button)pergamen.getChildAt(3);
		but.setTextSize(fontSizeBasic);
		ViewGroup.LayoutParams lParams = but.getLayoutParams();
		lParams.width=bannerWidth;
		lParams.height=buttonHeight;

		// The scroll view gets the height that headline, text and button leave in the panel, so
		// the close button below it stays inside the panel.
		LinearLayout.LayoutParams scrollLP = (LinearLayout.LayoutParams) pergamen.getChildAt(2).getLayoutParams();
		scrollLP.height = 0;
		scrollLP.weight = 1;
	
	}

}
