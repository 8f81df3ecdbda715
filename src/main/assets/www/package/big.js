// The web app: shows the lottery results page that the hash (such as #pushproject/9) names.
window.onload = function () {
    var app = document.getElementById('app');
    function show() {
        app.textContent = '开奖 ' + Config.Lottery + ' ' + Config.VersionNum + ' (' + Config.CodeVer + ') ' + location.hash;
    }
    window.onhashchange = show;
    show();
};
