/*
 * Shows one subscription plan row: title and tip looked up by product id, total and per-month
 * price, a save percentage measured against the one-month plan, and a selected or unselected look.
 * The store must already hold pricing for both this product and the one-month product, or setup
 * throws AssertionError. Clicks go to the strong delegate if one is set, otherwise to the weak
 * one. release nulls the binding, after which clicks do nothing.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.billingclient.api.ProductDetails;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ViewSubsPlansItemBinding;

import java.lang.ref.WeakReference;

/**
 * The view for a subscription plan item.
 */
public class CSubsPlansItemV extends LinearLayoutCompat
{
	public int position;
	public String productId;

	public ViewSubsPlansItemBinding binding;

	/**
	 * Either delegate may be used; the strong one wins when both are set.
	 */
	public Delegate delegate;
	public WeakReference<Delegate> delegateRef;


	public interface Delegate
	{
		/**
		 * The subscription plan item view was clicked.
		 *
		 * @param subsPlansItemV The subscription plan item view.
		 */
		void subsPlansItemVOnClickBody(@NonNull CSubsPlansItemV subsPlansItemV);
	}

	public CSubsPlansItemV(@NonNull Context context)
	{
		super(context);

		final WeakReference<CSubsPlansItemV> thisRef = new WeakReference<>(this);
		CUtil.SingleClickListener singleClickListenerBody = new CUtil.SingleClickListener()
		{
			@Override
			public void onSingleClick(View v)
			{
				CSubsPlansItemV thiz = thisRef.get();
				if (thiz == null || thiz.binding == null)
				{
					return;
				}

				Delegate delegate = thiz.delegate != null ? thiz.delegate :
							(thiz.delegateRef != null ? thiz.delegateRef.get() : null);
				CUtil.logDebug("CSubsPlansItemV onSingleClick position: " + thiz.position);
				if (delegate != null)
				{
					delegate.subsPlansItemVOnClickBody(thiz);
				}
			}
		};

		binding = ViewSubsPlansItemBinding.inflate(
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
		// The whole row is the click target.
		this.setOnClickListener(singleClickListenerBody);
	}

	/**
	 * Get the ID of the corresponding product.
	 *
	 * @return The ID of the corresponding product.
	 */
	@NonNull
	public String getProductId()
	{
		return this.productId;
	}

	/**
	 * Get the position of this view.
	 *
	 * @return The position of this view.
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Release the view.
	 */
	public void release()
	{
		binding = null;
	}

	/**
	 * Set up the view.
	 *
	 * @param context Context.
	 * @param position The position of this view.
	 * @param productId The ID of the corresponding product.
	 * @param selected Whether this must be selected.
	 * @param delegate Delegate.
	 */
	public void setup(@NonNull Context context, int position, @NonNull String productId,
	                  boolean selected, boolean isCurrentPlan, @Nullable Delegate delegate,
	                  @Nullable WeakReference<Delegate> delegateRef)
	{
		this.position = position;
		this.productId = productId;
		this.delegate = delegate;
		this.delegateRef = delegateRef;

		CStore store = CStore.getInstance();
		ProductDetails.PricingPhase pricingPhase = store.getPricePhase(productId);
		if (pricingPhase == null)
		{
			throw new AssertionError("pricingPhase is null.");
		}

		// Micros are divided by one million with integer division, so 12.99 becomes 12; the
		// fraction is dropped before the monthly price is derived.
		long totalPriceN = pricingPhase.getPriceAmountMicros() / (long) 1e6;
		String totalPriceS = context.getString(R.string.subs_total_price_n)
					.replace("{N}", pricingPhase.getFormattedPrice());
		int duration = CMiscTypes.ProductId.getDurationInMonth(productId);
		// Integer division again: a total of 99 over 12 months gives 8. getDurationInMonth must
		// not return 0.
		long monthlyPrice = totalPriceN / duration;
		String monthlyPriceS = context.getString(R.string.subs_monthly_price_n)
			.replace("{N}", CUtil.formatPrice(monthlyPrice, pricingPhase.getPriceCurrencyCode()));

		binding.selectionIV.setColorFilter(context.getColor(R.color.accent1Color), PorterDuff.Mode.SRC_IN);
		// Text resources are found by names built from the product id, so each product id needs
		// matching subs_tip_ and subs_title_ strings.
		binding.tipTV.setText(CUtil.getLocalizedStringByName(context,  "subs_tip_" + productId));
		binding.titleTV.setText(CUtil.getLocalizedStringByName(context,  "subs_title_" + productId));
		binding.monthlyPriceTV.setText(monthlyPriceS);
		binding.totalPriceTV.setText(totalPriceS);

		// Show or hide the "SAVE N%" label.
		int savePercent = 0;
		// The one-month plan is the baseline and never shows a save label.
		if (!productId.equals("com.belmerel.kdating.gold_1mo"))
		{
			// Get base pricing phase.
			ProductDetails.PricingPhase baseProductPricingPhase = store.getPricePhase("com.belmerel.kdating.gold_1mo");
			if (baseProductPricingPhase == null)
			{
				throw new AssertionError("baseProductPricingPhase is null.");
			}

			long baseProdTotalPriceN = baseProductPricingPhase.getPriceAmountMicros() / (long) 1e6;
			// Compares the monthly price with the whole-unit one-month price. For example, 8
			// against 12 gives 100 - 66.67 = 33.33, which the cast cuts to 33.
			savePercent = (int) (100 - ((double) monthlyPrice / (double) baseProdTotalPriceN * 100.0));
		}
		// Zero or negative savings hide the label with INVISIBLE, so the row keeps its layout
		// space.
		if (savePercent <= 0)
		{
			binding.saveTV.setVisibility(View.INVISIBLE);
		}
		else
		{
			binding.saveTV.setVisibility(View.VISIBLE);
			binding.saveTV.setText(context.getString(R.string.subs_save_n_percent)
				.replace("{N}", String.valueOf(savePercent)));
		}

		// Selection changes both the check icon and the background drawable.
		if (selected)
		{
			binding.selectionIV.setVisibility(View.VISIBLE);
			this.setBackgroundResource(R.drawable.view_subs_plans_bodyvg_background_selected);
		}
		else
		{
			binding.selectionIV.setVisibility(View.INVISIBLE);
			this.setBackgroundResource(R.drawable.view_subs_plans_bodyvg_background_unselected);
		}
	}
}
