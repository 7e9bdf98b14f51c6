/*
 * Builds a HomeViewModel from a client repository on the application instance and three services
 * that ApiFactory.create makes, whatever class is asked for.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.ClientRepositoryImpl
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ClientApi
import com.qualaro.robin.kotlin.data.network.PageApi
import com.qualaro.robin.kotlin.data.network.ProductListApi
import viewmodel.HomeViewModel

class HomeViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so the cast holds only when HomeViewModel itself is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel(
        ClientRepositoryImpl(MyApplicationKt.getInstance(), ApiFactory.create(ClientApi::class.java)),
        ApiFactory.create(PageApi::class.java),
        ApiFactory.create(ProductListApi::class.java)
    ) as T
}
