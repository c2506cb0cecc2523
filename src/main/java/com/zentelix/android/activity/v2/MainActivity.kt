package com.zentelix.android.activity.v2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.scaffold.SnackbarQueue
import binding.ActivityMainBinding
import com.google.android.material.snackbar.Snackbar
import com.zentelix.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import usecase.UserUseCase

/**
 * Hosts the fragments of the main part: main_activity's NavHostFragment shows the navigation
 * graph (R.xml.nav_graph, the feed first) above the bottom navigation.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        // Each item's id is the graph it opens. Its screens stand above the feed, so back returns
        // to the feed; an item already open is not opened twice. Setting selectedItemId (as the
        // feed does for nav_search) calls this too.
        binding.bottomNavMenu.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId, null, navOptions {
                launchSingleTop = true
                popUpTo(navController.graph.startDestinationId)
            })
            true
        }
        // a swatch-comment push opens its swatch with the comments
        if (savedInstanceState == null) intent.getStringExtra("swatch_uid")?.let {
            navController.navigate(R.id.swatch_details_fragment, bundleOf("swatch_uid" to it))
        }
        // The view models' messages (SnackbarQueue) show over the fragments one at a time, as the
        // Compose MainActivity's AppState shows them: each is taken off the queue once it is dismissed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SnackbarQueue.messages.collect { messages ->
                    val message = messages.firstOrNull() ?: return@collect
                    suspendCancellableCoroutine<Unit> { cont ->
                        Snackbar.make(binding.root, message.messageId, Snackbar.LENGTH_SHORT)
                            .addCallback(object : Snackbar.Callback() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    if (cont.isActive) cont.resume(Unit)
                                }
                            })
                            .show()
                    }
                    SnackbarQueue.dismiss(message.id)
                }
            }
        }
    }
}
