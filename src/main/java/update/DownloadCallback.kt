package update

/** What the update dialog's download button runs (DownloadSection.render's onDownload). */
typealias DownloadCallback = () -> Unit
