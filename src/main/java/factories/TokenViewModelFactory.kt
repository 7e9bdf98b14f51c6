/*
 * Builds a TokenViewModel whose repository comes from RefreshTokenRepository.FACTORY, given this
 * factory's context and a new RefreshTokenApi service.
 */
package factories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.RefreshTokenRepository
import app.viewmodel.TokenViewModel
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi

class TokenViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the cast holds only when TokenViewModel is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TokenViewModel(RefreshTokenRepository.FACTORY.create(context, ApiFactory.create(RefreshTokenApi::class.java))) as T
}
