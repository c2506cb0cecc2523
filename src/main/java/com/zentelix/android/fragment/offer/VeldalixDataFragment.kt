/*
 * Collects the fields of a new veldalix entry, validates the required ones and writes the result
 * into an OfferViewModel shared with MainActivity, then moves to the bottle photo step.
 * onCreateView inflates the binding and looks up the view model, and onViewCreated wires the Next,
 * Back and help-icon listeners and prefills the URL, so the binding must exist before any listener
 * fires. Each help icon opens a tooltip beside its own field. Next runs validateAndSave, which
 * builds a Lacquer with its Brand and Collection2 from the current text and allows navigation only
 * when it returns true.
 */
package com.zentelix.android.fragment.offer

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import databinding.LacquerDataBinding
import model.Brand
import model.Collection2
import model.Lacquer
import navigation.NavigationHelper
import tooltip.Tooltip
import util.NumberParser
import util.ViewModelHelper

/**
 * First step of the offer flow: collects the veldalix fields, saves them into the shared
 * OfferViewModel, then moves on to the bottle photo.
 */
class VeldalixDataFragment : Fragment() {

    /**
     * Null when the host activity is not MainActivity; every use goes through ?., so saving is
     * then skipped and the URL gets no default.
     */
    private var viewModel: OfferViewModel? = null

    private var _binding: LacquerDataBinding? = null
    /**
     * Non-null view of _binding; throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!


    /**
     * Navigation happens only after validation passes and the veldalix has been handed to the view
     * model.
     */
    private val nextListener = View.OnClickListener {
        if (validateAndSave()) {
            NavigationHelper.findNavController(this).navigate(R.id.action_to_bottle_photo)
        }
    }

    private val backListener = View.OnClickListener {
        // Goes through the activity's back handling, the same path as the system Back key.
        requireActivity().onBackPressed()
    }

    /**
     * Each help listener pairs one string resource with the field it explains, so the tooltip
     * appears beside that field.
     */
    private val brandHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_brand, binding.veldalixBrand)
    }

    private val titleHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_title, binding.veldalixTitle)
    }

    private val collectionHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_collection, binding.collection)
    }

    private val collectionYearHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_collection_year, binding.collectionYear)
    }

    private val collectionSeasonHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_collection_season, binding.collectionSeason)
    }

    private val producerCodeHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_producer_code, binding.producerCode)
    }

    private val tagsHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_tags, binding.tags)
    }

    private val sizeHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_size, binding.size)
    }

    private val descriptionHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_input_description, binding.veldalixDescription)
    }

    private val urlHelpListener = View.OnClickListener {
        showHelpTooltip(R.string.helper_edit_veldalix_url, binding.url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LacquerDataBinding.inflate(inflater, container, false)
        // Must run after inflation and before onViewCreated, which reads viewModel to prefill the
        // URL.
        initViewModel()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets data-binding expressions in the layout observe LiveData for as long as this view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.nextButton.setOnClickListener(nextListener)
        binding.backButton.setOnClickListener(backListener)

        binding.brandHelpIcon.setOnClickListener(brandHelpListener)
        binding.titleHelpIcon.setOnClickListener(titleHelpListener)
        binding.collectionHelpIcon.setOnClickListener(collectionHelpListener)
        binding.collectionYearHelpIcon.setOnClickListener(collectionYearHelpListener)
        binding.collectionSeasonHelpIcon.setOnClickListener(collectionSeasonHelpListener)
        binding.producerCodeHelpIcon.setOnClickListener(producerCodeHelpListener)
        binding.tagsHelpIcon.setOnClickListener(tagsHelpListener)
        binding.sizeHelpIcon.setOnClickListener(sizeHelpListener)
        binding.descriptionHelpIcon.setOnClickListener(descriptionHelpListener)
        binding.urlHelpIcon.setOnClickListener(urlHelpListener)

        // Prefills the link with the view model's default; validateAndSave later reads whatever
        // this field holds.
        binding.url.text = viewModel?.defaultUrl
    }

    // The view model is shared with the hosting activity, so it only exists inside MainActivity.
    private fun initViewModel() {
        viewModel = (activity as? MainActivity)?.let {
            ViewModelHelper.provide(it, OfferViewModel::class.java)
        }
    }

    private fun validateAndSave(): Boolean {
        // Clears errors left from an earlier attempt, so only the problem found on this pass is
        // shown.
        binding.veldalixBrand.error = null
        binding.veldalixTitle.error = null
        binding.size.error = null

        // Brand is checked before title and the method returns at the first failure, so with both
        // empty only the brand shows an error; with brand "X" and an empty title, the title gets
        // the error and false is returned.
        if (TextUtils.isEmpty(binding.veldalixBrand.text)) {
            binding.veldalixBrand.error = getString(R.string.required_field)
            return false
        }

        if (TextUtils.isEmpty(binding.veldalixTitle.text)) {
            binding.veldalixTitle.error = getString(R.string.required_field)
            return false
        }

        // Optional fields are copied as typed, so an empty box becomes an empty string rather than
        // null.
        val veldalix = Lacquer()
        veldalix.title = binding.veldalixTitle.text.toString()
        veldalix.producerCode = binding.producerCode.text.toString()
        veldalix.description = binding.veldalixDescription.text.toString()
        veldalix.tags = binding.tags.text.toString()
        veldalix.url = binding.url.text.toString()

        val brand = Brand()
        brand.name = binding.veldalixBrand.text.toString()
        veldalix.brand = brand

        val collection = Collection2()
        collection.name = binding.collection.text.toString()
        collection.year = binding.collectionYear.text.toString()
        collection.season = binding.collectionSeason.text.toString()
        veldalix.collection = collection

        try {
            // Size is optional: an empty box leaves size unset, while text the parser rejects with
            // NumberFormatException marks the size field and stops before anything is saved.
            if (!TextUtils.isEmpty(binding.size.text)) veldalix.size = NumberParser.parse(binding.size.text.toString())
        } catch (e: NumberFormatException) {
            binding.size.error = getString(R.string.incorrect_format)
            return false
        }

        // Reached only after every check passes; with no view model the entry is dropped but true
        // is still returned, so navigation goes ahead.
        viewModel?.save(veldalix)

        return true
    }

    /**
     * Builds a fresh tooltip on each tap and shows it next to anchor, tied to the view's lifecycle
     * owner and drawn in the primary color.
     */
    private fun showHelpTooltip(@StringRes resId: Int, anchor: View) {
        Tooltip.Builder(requireContext())
            .text(getString(resId))
            .gravity(Gravity.START)
            .gap(TOOLTIP_GAP)
            .color(R.color.colorPrimary)
            .lifecycleOwner(viewLifecycleOwner)
            .build()
            .show(anchor)
    }

    companion object {
        private const val TOOLTIP_GAP = 8
    }

}
