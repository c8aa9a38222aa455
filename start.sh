#!/usr/bin/env bash
# Starts app.MyMidlet in MicroEmulator's window (240 x 320), with the stand-in server of stubs/
# answering every *.example host through the phone's HTTP proxy. Under Xvfb when there is no display.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${STANDIN_PORT:-8089}"
GALLERY="${GALLERY:-$PWD/target/phone-home}"
if [ -z "${DISPLAY:-}" ]; then
    command -v xvfb-run >/dev/null 2>&1 || { apt-get update -q && apt-get install -y -q xvfb; }
    exec xvfb-run -a -s "-screen 0 800x600x24" "$0" "$@"
fi
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" standin.StandInServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
# the phone's JSR-75 file system is ${user.home}/.microemulator/filesystem: its gallery comes from gallery/
mkdir -p "$GALLERY/.microemulator/filesystem" && cp -R gallery/. "$GALLERY/.microemulator/filesystem/"
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Duser.home="$GALLERY" -cp "$CP" \
    org.microemu.app.Main --appclassloader system --resizableDevice 240 320 \
    --impl org.microemu.cldc.file.FileSystem app.MyMidlet "$@"
