/*
 * Lists the currencies found through the JVM's available locales, sorted by currency code, in a
 * RecyclerView. onCreateView inflates the binding, and onActivityCreated, which runs after it,
 * sets up the list. Each row's click goes from CurrencyViewHolder through the
 * CurrencyClickListener interface to CurrencySelectionListener. That listener hands the currency
 * to the activity-scoped CurrencyViewModel and navigates back up.
 */
package com.zentelix.android.fragment.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentelix.android.R
import ha.FragmentCurrencyListBinding
import hb.obtainViewModel
import java.util.Currency
import t9.CurrencyViewModel

/**
 * Fragment containing a list of
 * available currencies
 */
class CurrencyListFragment : Fragment() {
    /**
     * Assigned in onCreateView; onActivityCreated depends on that having run first.
     */
    private lateinit var viewDataBinding: FragmentCurrencyListBinding
    private var adapter: RecyclerView.Adapter<*>? = null
    private val selectionListener: CurrencyClickListener = CurrencySelectionListener()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewDataBinding.setLifecycleOwner(viewLifecycleOwner)

        viewDataBinding.currencyList.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Inside apply this assignment targets the RecyclerView's own adapter property, not
            // the fragment field.
            adapter = CurrencyAdapter(sortedCurrencies, selectionListener)
        }.also {
            // Here this is still the fragment, so the field is set to the adapter just installed
            // on the list.
            this.adapter = it.adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = FragmentCurrencyListBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    /**
     * Rebuilt on every read, deduplicated with a linear contains check. For example, fr_FR and
     * de_DE both give EUR but add it once.
     */
    private val sortedCurrencies: List<Currency>
        get() {
            val currencies = mutableListOf<Currency>()
            for (locale in java.util.Locale.getAvailableLocales()) {
                try {
                    val currency = java.util.Currency.getInstance(locale)
                    if (!currencies.contains(currency)) {
                        currencies.add(currency)
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            // Ordering is by ISO code, so "EUR" comes before "USD" whatever the display names are.
            currencies.sortWith(CurrencyCodeComparator())
            return currencies
        }

    private interface CurrencyClickListener {
        fun onCurrencySelected(item: Currency)
    }

    private class CurrencyAdapter(private val items: List<Currency>, private val listener: CurrencyClickListener)
        : RecyclerView.Adapter<CurrencyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            return CurrencyViewHolder(parent, listener)
        }

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    private class CurrencyViewHolder(parent: ViewGroup, private val listener: CurrencyClickListener)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_currency,
            parent,
            false
    )) {
        private val codeView = itemView.findViewById<TextView>(R.id.currency_code)
        private val nameView = itemView.findViewById<TextView>(R.id.currency_name)
        private val rowView = itemView.findViewById<View>(R.id.currency_item)

        fun bind(item: Currency) {
            codeView.text = item.currencyCode
            nameView.text = item.displayName
            // A new listener is set on each bind, so a recycled holder's click always reports the
            // item it currently shows.
            rowView.setOnClickListener { view: View -> onItemClick(this, item, view) }
        }

        private fun onItemClick(holder: CurrencyViewHolder, item: Currency, view: View) {
            holder.listener.onCurrencySelected(item)
        }

    }

    /**
     * Inner so it can reach the fragment's activity and nav controller. If the host is not an
     * AppCompatActivity, a selection is ignored and no navigation happens.
     */
    private inner class CurrencySelectionListener : CurrencyClickListener {
        override fun onCurrencySelected(item: Currency) {
            (activity as? AppCompatActivity)?.let { activity ->
                activity.obtainViewModel(CurrencyViewModel::class.java).selectCurrency(item)
                findNavController().navigateUp()
            }
        }
    }

    class CurrencyCodeComparator : Comparator<Currency> {
        override fun compare(arg0: Currency, arg1: Currency): Int {
            // String compareTo is case-sensitive and lexicographic, which matches uppercase
            // three-letter ISO codes.
            return arg0.currencyCode.compareTo(arg1.currencyCode)
        }
    }
}
