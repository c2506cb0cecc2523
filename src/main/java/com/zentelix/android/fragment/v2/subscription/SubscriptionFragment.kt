/*
 * Lists subscription products from the Play Billing library and shows when the current
 * subscription expires. onResume seeds the expiry from SubscriptionStore and creates a
 * BillingManager. Its onBillingConnected callback queries the two subscription ids and pushes the
 * returned SkuDetails into the SubscriptionViewModel, whose products LiveData feeds the nested
 * adapter. Tapping a row calls onProductSelected, which launches the purchase. onExpiryChanged
 * writes a new date into both the view model and the stored subscription, and the binding assigned
 * in onCreateView must exist before the later callbacks use it.
 */
package com.zentelix.android.fragment.v2.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zentelix.android.R
import subscription.SubscriptionListener
import subscription.SubscriptionViewModel
import billing.BillingManager
import util.SubscriptionStore
import util.ViewModels
import binding.SubscriptionBinding
import android.os.Bundle
import java.util.Date

class SubscriptionFragment : Fragment(), SubscriptionListener, BillingManager.Listener {
    private lateinit var viewDataBinding: SubscriptionBinding
    private lateinit var adapter: SubscriptionAdapter
    private var billingManager: BillingManager? = null
    /**
     * These ids are queried as SUBS-type products once billing connects.
     */
    private val productIds = listOf(
        "premium_version_month",
        "premium_version_year"
    )

    /**
     * Products are set only for an OK response with a non-null list; any other response leaves the
     * current products unchanged.
     */
    private val skuDetailsListener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            viewDataBinding.viewModel?.setProducts(skuDetailsList)
        }
    }

    override fun onResume() {
        super.onResume()
        val subscription = SubscriptionStore.load(requireContext().applicationContext)
        // Only an active stored subscription seeds the expiry; a missing or inactive one leaves it
        // as it was.
        if (subscription != null) {
            if (subscription.isActive) {
                viewDataBinding.viewModel?.setExpiry(subscription.expiryDate)
            }
        }
        // A new manager is built on every resume, and its connection callback triggers the product
        // query.
        billingManager = BillingManager(requireActivity(), this)
    }

    override fun onExpiryChanged(date: Date?) {
        // A null date is ignored, and the store is updated only when a subscription was already
        // saved, because load returning null skips the apply block.
        if (date != null) {
            viewDataBinding.viewModel?.setExpiry(date)
            // requireActivity throws when the fragment is detached, hence the check first.
            if (activity != null) {
                SubscriptionStore.load(requireActivity().applicationContext)?.apply {
                    expiryDate = date
                    SubscriptionStore.save(requireActivity().applicationContext, this)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        adapter = SubscriptionAdapter(this)
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                viewDataBinding.recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // submitItems only swaps the list reference, so notifyDataSetChanged is needed for the
        // rows to redraw.
        viewDataBinding.viewModel?.products?.observe(viewLifecycleOwner, Observer {
            adapter.submitItems(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = SubscriptionBinding.inflate(inflater, container, false).apply {
            viewModel = ViewModels.get(activity as AppCompatActivity, SubscriptionViewModel::class.java)
            viewModel?.expiry?.observe(viewLifecycleOwner, Observer {
                // A null expiry hides the text, while a date not after now leaves the text and its
                // visibility as they were.
                if (it == null) {
                    expiryText.visibility = View.GONE
                    return@Observer
                }
                // Only a date still in the future is shown.
                if (it > Date()) {
                    expiryText.text =
                        getString(R.string.exp_date, SubscriptionStore.formatDate(it))
                    expiryText.visibility = View.VISIBLE
                }
            })
        }
        return viewDataBinding.root
    }

    override fun onBillingConnected() {
        billingManager?.queryProducts(BillingClient.SkuType.SUBS, productIds, skuDetailsListener)
    }

    override fun onProductSelected(sku: SkuDetails) {
        billingManager?.launchPurchase(sku)
    }

    /**
     * Inflates one product row and reports taps to the given listener, which may be null.
     */
    class ProductViewHolder(parent: ViewGroup, private val listener: SubscriptionListener?) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.subscription_product_item,
                parent,
                false
            )
        ) {

        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val priceView: TextView = itemView.findViewById(R.id.price)
        private val productLayout: View = itemView.findViewById(R.id.product_layout)

        fun bind(product: SkuDetails?) {
            // A null product leaves the row showing whatever it was last bound to.
            if (product == null) {
                return
            }
            nameView.text = product.a()
            priceView.text = product.b()
            // The click hands back this row's SkuDetails, which the fragment passes to
            // launchPurchase.
            productLayout.setOnClickListener {
                listener?.onProductSelected(product)
            }
        }
    }

    class SubscriptionAdapter(private val listener: SubscriptionListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<SkuDetails> = ArrayList()

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder creates only ProductViewHolder, whatever the viewType, so the
            // else branch is never reached by holders from this adapter.
            when (holder) {
                is ProductViewHolder -> {
                    holder.bind(items[position])
                }
                else -> {
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ProductViewHolder(parent, listener)
        }

        fun submitItems(newItems: List<SkuDetails>) {
            // The caller's list is kept as given and nothing is notified, so the caller must
            // trigger the redraw.
            items = newItems
        }
    }
}
