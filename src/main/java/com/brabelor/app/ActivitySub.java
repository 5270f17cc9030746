/*
 * Shows a one-time in-app product, lets the user buy it through Google Play Billing, and switches
 * the screen to its premium state once a purchase is owned. onCreate connects a BillingClient;
 * after setup succeeds, queryPurchases checks existing purchases and queryProductDetails loads the
 * product's title and price. Owned purchases go through handlePurchase, which acknowledges them if
 * needed and then calls onPremiumActivated to apply the premium state on the UI thread. onResume
 * queries purchases again, so a purchase completed in the billing flow is picked up on return.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.Constants;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import core.Game;

import java.util.ArrayList;
import java.util.List;

public class ActivitySub extends Activity
{
	TextView infoText;
	TextView price1Text;
	TextView price2Text;
	TextView premiumActiveText;
	ProgressBar progressBar;
	Button buyButton;

	private BillingClient billingClient = null;
	private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			Log.d("bf21", "onPurchasesUpdated: " + billingResult.getResponseCode());
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
					&& purchases != null) {
				for (Purchase purchase : purchases) {
					handlePurchase(purchase);
				}
			}
		}
	};
	private final List<Purchase> handledPurchases = new ArrayList<>();
	String productId = "cfpv01";
	String testProductId = "cfpv01";
	ProductDetails productDetails = null;
	String priceText = "";
	String productTitle = "";

	//Consome
	private void consumePurchase(Purchase purchase) {
		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		ConsumeResponseListener listener = new ConsumeResponseListener() {

			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				Log.d("bf21", "cosumindo " + billingResult.getResponseCode());
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
				{
					Log.d("bf21", "cosumido");
				}
			}
		};

		billingClient.consumeAsync(consumeParams, listener);
	}
	
	// Queries the product details
	private void queryProductDetails() {
		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(
								ImmutableList.of(
										QueryProductDetailsParams.Product.newBuilder()
												.setProductId(productId)
												.setProductType(BillingClient.ProductType.INAPP)
												.build()))
						.build();

		billingClient.queryProductDetailsAsync(
				queryProductDetailsParams,
				new ProductDetailsResponseListener() {
					@Override
					public void onProductDetailsResponse(
							BillingResult billingResult,
							List<ProductDetails> productDetailsList) {

						Log.d("bf21", "getProductNovo: " + billingResult.getResponseCode());
						//Aciona o atualizar UI
						onProductDetailsResult(billingResult, productDetailsList);
						runOnUiThread(() -> {
							updateUi();
						});
					}

					private void updateUi() {
						updateProductUi();
					}
				});
	}
	
	/**
	 * Only a PURCHASED purchase unlocks premium; others are recorded and otherwise ignored. An
	 * unacknowledged purchase is acknowledged first, and the premium state is applied in the
	 * acknowledgement callback whatever its response code.
	 */
	private void handlePurchase(Purchase purchase) {
		handledPurchases.add(purchase);
		Log.d("bf21", "handlePurchase: " + purchase.getPurchaseState());
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			if(!purchase.isAcknowledged()) {
				Log.d("bf21", "ainda não confirmado");
				// Acknowledge the purchase if it hasn't already been acknowledged.
				AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
						new AcknowledgePurchaseResponseListener() {
							@Override
							public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
								Log.d("bf21", "confirmação feita com sucesso " + billingResult.getResponseCode());
								onPremiumActivated();
							}
						};
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
			} else {
				onPremiumActivated();
			}
		}
	}

	/**
	 * Registered as the client's purchase-update listener and does nothing, so purchases made in
	 * the billing flow are handled by queryPurchases when onResume runs again.
	 */
	private static void ignoreBillingResult(BillingResult result,
											List<Purchase> list) {
	}

	private void queryPurchases() {
		// Skips the query until the client has connected.
		if(billingClient == null || !billingClient.isReady())
			return;

		Log.d("bf21", "queryng purchases");
		billingClient.queryPurchasesAsync(
		QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP).build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(
							@NonNull BillingResult billingResult,
							@NonNull List<Purchase> list
					) {
						Log.d("bf21", "queryng purchases tam lista:"+list.size());
						// An empty list means no owned purchases and changes nothing.
						if(list.size() > 0)
							handlePurchases(list);
					}
				}
		);
	}
	
	private void runApplyPremiumState()
	{
		runOnUiThread(new Thread(new Runnable() {
			@Override
			public void run() {
				applyPremiumState();
			}
		}));
	}
	
	private void applyPremiumState()
	{
		// Stores the premium settings through Constants and hides every purchase view, leaving
		// only the active-premium text.
		Constants.putInt(this, "screenPreference", 1920);
		Constants.putInt(this, "freepremium", 0);	
		infoText.setVisibility(View.GONE);
		price1Text.setVisibility(View.GONE);
		price2Text.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		premiumActiveText.setVisibility(View.VISIBLE);
	}
	
	public void onPremiumActivated() {
		runApplyPremiumState();
	}
	
	public void handlePurchases(List<Purchase> purchases) {
		if (purchases != null && purchases.size() > 0) {
			for(int i = 0; i < purchases.size(); i++) {
				Log.d("bf21", "handleListaPurchases:" + purchases.get(i).getPurchaseToken());
				// Only when testProductId is the reserved test product id: a test purchase whose
				// token matches the built string is consumed so it can be bought again, and it
				// still goes through handlePurchase.
				if(testProductId.equals("android.test.purchased")) {
					String purchaseField = BillingClient.ProductType.INAPP + ":" + getPackageName() + ":" + "android.test.purchased";
					if(purchases.get(i).getPurchaseToken().equals(purchaseField))
						consumePurchase(purchases.get(i));
				}
				handlePurchase(purchases.get(i));
			}
		}
	}

	/**
	 * Fills the title and price from onProductDetailsResult; returns early until details have
	 * arrived.
	 */
	public void updateProductUi() {
		if(productDetails == null)
			return;				
		try {
			this.price1Text.setText(productTitle);
		} catch (Exception e) {
			Log.d("bf21", "exception", e);
		}
		this.price2Text.setText(priceText);
		Game.isPremium(this);
		Constants.getInt(this, "freepremium");
		// The price and buy button are shown when the user is not premium, or when freepremium is
		// 1.
		if(!Game.isPremium(this) || Constants.getInt(this, "freepremium") == 1)
		{
			this.price2Text.setVisibility(View.VISIBLE);
			this.buyButton.setVisibility(View.VISIBLE);
		}
		this.progressBar.setVisibility(View.GONE); 
	}

	/**
	 * Keeps the first returned entry whose product id equals productId, with its price and title
	 * text, for updateProductUi; on an error response the fields keep their earlier values.
	 */
	public void onProductDetailsResult(BillingResult billingResult,
									   List<ProductDetails> productDetailsList) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
			for (ProductDetails productDetails : productDetailsList) {
				Log.d("bf21", "Received product details: " + productDetails.g() + " ");
				if (productId.equals(productDetails.getProductId())) {
					this.productDetails = productDetails;
					this.priceText = productDetails.c().a();
					this.productTitle = productDetails.a();
					break;
				}
			}
		} else {
			Log.e("BillingManager", "Error retrieving product details: " + billingResult.getDebugMessage());
		}
	}
	
	/**
	 * Buy button handler. It needs productDetails to be set, and updateProductUi, the only shown
	 * code that makes the buy button visible, returns early while it is null.
	 */
	public void cBInfo(View view) {

				BillingFlowParams.ProductDetailsParams prodParams2 = BillingFlowParams.ProductDetailsParams.newBuilder()
						.setProductDetails(productDetails)
						.build();

				ImmutableList<BillingFlowParams.ProductDetailsParams> prodParams = ImmutableList.of(prodParams2);

				BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(prodParams)
						.build();

				// Launch the billing flow
				billingClient.launchBillingFlow(this, billingFlowParams);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		
		infoText=(TextView)findViewById(R.id.txtinfobuy);
		price1Text=(TextView)findViewById(R.id.txtpri1);
		price2Text=(TextView)findViewById(R.id.txtpri2);
		buyButton=(Button)findViewById(R.id.btbprid);
		progressBar=(ProgressBar)findViewById(R.id.prog_ps);
		premiumActiveText = (TextView)findViewById(R.id.txtpact);
		
		//billing

		billingClient = BillingClient.newBuilder(this)
				.setListener((billingResult, list) -> ignoreBillingResult(billingResult, list))
				.enablePendingPurchases()
				.build();
		// Queries start only from onBillingSetupFinished, because the client must be connected
		// first; a disconnect is only logged and no reconnect is made here.
		billingClient.startConnection(
				new BillingClientStateListener() {
					@Override
					public void onBillingSetupFinished(BillingResult billingResult) {
						if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
						{
							queryPurchases();
							queryProductDetails();
						} else {
							Log.d("bf21", "Erro ao inicializar o cliente de faturamento: " + billingResult.getDebugMessage());
						}
					}
					@Override
					public void onBillingServiceDisconnected() {
						Log.d("bf21", "desconectado");
					}
				});
		
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks purchases on each resume once connected, which is how a purchase completed in
		// the billing flow is found.
		if(billingClient != null && billingClient.isReady())
			queryPurchases();
		Log.d("bf21", "resumindo");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
