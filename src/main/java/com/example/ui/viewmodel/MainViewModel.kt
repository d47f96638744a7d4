/*
 * Keeps the TV client's screen state: the logged-in account, the active playlist and the catalogue
 * lists derived from it, plus messages, device lock, open series detail and what is playing.
 * Catalogue flows restart whenever the active playlist changes and start as empty lists. User
 * actions go through launchAction, which runs them in viewModelScope and turns any exception into
 * userMessage instead of a crash. Login claims this device's slot on the admin panel, and each
 * newly logged-in account is checked against the slot's holder.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AdminPanelClient
import com.example.data.AppDatabase
import com.example.data.IptvRepository
import com.example.data.ShortEpgEntry
import com.example.data.XtreamCodesClient
import com.example.model.ChannelEntity
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.model.XtreamCategoryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created with the view model, before any flow below that reads from it.
     */
    val repository = IptvRepository(AppDatabase.getDatabase(application))

    /**
     * Internal so helper classes in this module can write it; screens see only the read-only
     * userMessage.
     */
    internal val _userMessage = MutableStateFlow<String?>(null)
    val userMessage: StateFlow<String?> = _userMessage.asStateFlow()
    internal val _lockedByOtherDevice = MutableStateFlow(false)
    val lockedByOtherDevice: StateFlow<Boolean> = _lockedByOtherDevice.asStateFlow()
    internal val _mediaDetail = MutableStateFlow<MediaDetailState?>(null)
    val mediaDetail: StateFlow<MediaDetailState?> = _mediaDetail.asStateFlow()
    private val _playingMedia = MutableStateFlow<PlayingMedia?>(null)
    val playingMedia: StateFlow<PlayingMedia?> = _playingMedia.asStateFlow()

    /** The device type this app takes the account's active-device slot as. */
    val selfDeviceType = "TV"

    /**
     * Eagerly starts collecting at once and keeps it for the view model's lifetime; the value is
     * null until the repository emits.
     */
    val currentAccount: StateFlow<UserAccountEntity?> =
        repository.loggedInAccount.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val activePlaylist: StateFlow<PlaylistEntity?> =
        repository.activePlaylist.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * transformLatest reruns body for each playlist and cancels the run for the previous one, so a
     * quick switch never mixes two playlists' lists. The cast is unchecked, so body must emit only
     * lists of T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> catalog(body: suspend (FlowCollector<Any>, PlaylistEntity?) -> Unit): StateFlow<List<T>> =
        (activePlaylist.transformLatest<PlaylistEntity?, Any> { body(this, it) } as Flow<List<T>>)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * These initialisers run in declaration order and read activePlaylist, so they must stay below
     * it.
     */
    val channels = catalog<ChannelEntity>(ChannelsTransform(this)::invoke)
    val favoriteChannels = catalog<ChannelEntity>(FavoriteChannelsTransform(this)::invoke)
    val movies = catalog<MovieEntity>(MoviesTransform(this)::invoke)
    val favoriteMovies = catalog<MovieEntity>(FavoriteMoviesTransform(this)::invoke)
    val series = catalog<SeriesEntity>(SeriesTransform(this)::invoke)
    val liveCategories = catalog<XtreamCategoryEntity>(LiveCategoriesTransform(this)::invoke)
    val vodCategories = catalog<XtreamCategoryEntity>(VodCategoriesTransform(this)::invoke)
    val seriesCategories = catalog<XtreamCategoryEntity>(SeriesCategoriesTransform(this)::invoke)

    /**
     * Same pattern as catalog, but with flatMapLatest and a flow builder around
     * FavoriteSeriesFlatMap.
     */
    @Suppress("UNCHECKED_CAST")
    val favoriteSeries: StateFlow<List<SeriesEntity>> =
        (activePlaylist.flatMapLatest { p -> flow<Any?> { FavoriteSeriesFlatMap(this@MainViewModel)(this, p) } }
            as Flow<List<SeriesEntity>>).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val downloads = repository.downloads.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _selectedMovieCategory = MutableStateFlow("All")
    val selectedMovieCategory: StateFlow<String> = _selectedMovieCategory.asStateFlow()

    init {
        viewModelScope.launch { activePlaylist.collect(PlaylistStaleCollector(viewModelScope, this@MainViewModel)) }
        // Each account that is logged in (at start and after a login) is checked for a lock.
        viewModelScope.launch {
            // filterNotNull skips logged-out states, and distinctUntilChangedBy stops a repeat
            // check when the same account is emitted again with other changes.
            currentAccount.filterNotNull().distinctUntilChangedBy { it.id }.collect { checkDeviceLock(it) }
        }
    }

    /** Runs [block], showing a failure's message instead of crashing. */
    private fun launchAction(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            // A failure with no message still shows something: its toString.
            _userMessage.value = e.message ?: e.toString()
        }
    }

    private suspend fun checkDeviceLock(account: UserAccountEntity) {
        // Any failure to reach the admin panel counts as no holder, so the device is not locked.
        val holder = runCatching {
            AdminPanelClient.getActiveDevice(account.adminServerUrl, account.username, account.activationCode)
        }.getOrNull()
        // Only ever sets the lock; returnToLoginLocally clears it. A holder equal to "TV" means
        // this device type holds the slot.
        if (holder != null && holder != selfDeviceType) _lockedByOtherDevice.value = true
    }

    /**
     * Steps run in order and stop at the first exception, so nothing is stored unless both the
     * login and the device claim succeed.
     */
    fun login(adminServerUrl: String, username: String, activationCode: String) = launchAction {
        // Clears an earlier error so it does not linger over a new attempt.
        _userMessage.value = null
        val remote = AdminPanelClient.login(adminServerUrl, username, activationCode)
        AdminPanelClient.setActiveDevice(adminServerUrl, username, activationCode, selfDeviceType)
        repository.storeLoggedInAccount(
            UserAccountEntity(
                fullName = remote.fullName, username = username, isLoggedIn = true, createdAt = System.currentTimeMillis(),
                isActivated = true, activationCode = activationCode, adminServerUrl = adminServerUrl, deviceId = selfDeviceType,
                xtreamHost = remote.xtreamHost, xtreamUsername = remote.xtreamUsername, xtreamPassword = remote.xtreamPassword,
                expiresAt = remote.expiresAt
            )
        )
    }

    /** Logs out on this device only, with no call to the admin panel. */
    suspend fun returnToLoginLocally() {
        repository.logoutUserAccount()
        _lockedByOtherDevice.value = false
    }

    fun updateAdminServerUrl(url: String) {
        // Without a logged-in account, both this and forceDesktopLogout return at once and start
        // no coroutine.
        val account = currentAccount.value ?: return
        launchAction { AdminServerUrlUpdate(account, url, this@MainViewModel)() }
    }

    fun forceDesktopLogout() {
        val account = currentAccount.value ?: return
        launchAction { DesktopForceLogout(account, this@MainViewModel).execute() }
    }

    fun createProfile(name: String, avatarColorHex: String, isKids: Boolean, pinCode: String?) =
        launchAction { ProfileCreator(name, avatarColorHex, isKids, pinCode, this@MainViewModel).execute() }

    fun logout() = launchAction { UserLogout(currentAccount.value, this@MainViewModel).execute() }

    fun selectMovieCategory(category: String) {
        _selectedMovieCategory.value = category
    }

    /** Behind MoviesScreen.onLoadCategoryStreams: fetches and stores one vod category's movies. */
    fun loadCategoryStreams(categoryId: String): Job? {
        // Returns null, launching nothing, when no playlist is active; otherwise the Job of the
        // load.
        val playlist = activePlaylist.value ?: return null
        return launchAction { repository.loadCategoryMovies(playlist, categoryId) }
    }

    fun toggleMovieFavorite(movie: MovieEntity) = launchAction { repository.setMovieFavorite(movie, !movie.isFavorite) }

    fun deleteDownload(id: String) = launchAction { repository.deleteDownload(id) }

    fun openSeriesDetail(series: SeriesEntity) {
        // Set before loading, so the series screen switches to the detail view at once with just
        // the series; SeriesDetailLoader runs afterwards.
        _mediaDetail.value = MediaDetailState(series = series)
        launchAction { SeriesDetailLoader(series, this@MainViewModel).execute() }
    }

    fun closeDetail() {
        _mediaDetail.value = null
    }

    suspend fun fetchShortEpgForChannel(channel: ChannelEntity): List<ShortEpgEntry> {
        val playlist = activePlaylist.value ?: return emptyList()
        // Sends the part of the id after its last underscore, e.g. "live_42" gives "42"; an id
        // with no underscore goes whole. Any failure returns an empty list.
        return runCatching { XtreamCodesClient.fetchShortEpg(playlist, channel.id.substringAfterLast('_')) }.getOrDefault(emptyList())
    }

    /**
     * Null clears what is playing.
     */
    fun play(media: PlayingMedia?) {
        _playingMedia.value = media
    }
}
